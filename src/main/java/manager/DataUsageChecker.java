package manager;

import jp.co.ixvano.mydocomo.gson.BasicData;

/**
 * Decides the data-usage increase notice: today's use (packets) has grown to ratio times the
 * average of the two days before (a ratio of 1.5 means half as much again).
 */
public final class DataUsageChecker {
    private DataUsageChecker() {
    }

    /**
     * False when a count is missing or not a number, or when the two days before used nothing.
     */
    public static boolean isIncreased(BasicData data, float ratio) {
        try {
            double today = Double.parseDouble(data.getPacketCountToday());
            double average = (Double.parseDouble(data.getPacketCountYesterday())
                    + Double.parseDouble(data.getPacketCountTwoDaysAgo())) / 2;
            return average > 0 && today >= average * ratio;
        } catch (NullPointerException | NumberFormatException e) {
            return false;
        }
    }
}
