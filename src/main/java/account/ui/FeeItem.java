package account.ui;

import java.util.List;

import jp.co.ixvano.mydocomo.gson.MonthData;

/**
 * One fee heading of the breakdown: its title (or, without one, its label), amount and detail
 * rows, as FeeBreakdownFragment builds and draws it.
 */
public final class FeeItem {
    public String title;
    public String amount;
    public List<MonthData.Element> details;
    public String label;
}
