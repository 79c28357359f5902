package app.core.base.shared.widget;

import java.util.Date;

/**
 * One month of the fee bar chart: its month, the total the bar height is scaled by, the fee shown
 * above the bar, and the three parts stacked in the bar (data usage, Wi-Fi, voice).
 */
public class ChartEntry {

    public Date date;
    public double totalFee;
    public Double displayFee;
    public double dataUsageFee;
    public double wifiFee;
    public double voiceFee;
}
