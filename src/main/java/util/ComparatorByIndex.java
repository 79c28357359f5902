package util;

import java.util.Comparator;
import java.util.Map;

import app.datausage.TrafficData;
import jp.co.ixvano.mydocomo.model.UsageCache;

/**
 * The orders the data engine sorts in, chosen by kind: 4 and 5 put DataUsageApi's days and months
 * (TrafficData) newest first by their date, so today and this month come first; 6 and 7 put monthly and
 * total month data (UsageCache) oldest first by their yyyyMM suffix, so the last is the latest;
 * 8 puts month files (map entries keyed by yyyyMM) newest first, so those after the twelfth are the
 * ones to delete.
 */
public final class ComparatorByIndex implements Comparator<Object> {
    public final int kind;

    public ComparatorByIndex(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 4:
            case 5:
                return ((TrafficData) second).date.compareTo(((TrafficData) first).date);
            case 6:
            case 7:
                return ((UsageCache) first).suffix.compareTo(((UsageCache) second).suffix);
            case 8:
                return ((String) ((Map.Entry<?, ?>) second).getKey()).compareTo((String) ((Map.Entry<?, ?>) first).getKey());
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
