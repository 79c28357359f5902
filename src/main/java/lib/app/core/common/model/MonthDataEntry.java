package lib.app.core.common.model;

/**
 * One stored month of usage data: the month it was stored under ("yyyyMM") and the MonthData
 * JSON kept for it. The home screen turns a list of these into MonthData items.
 */
public class MonthDataEntry {

    /** The month the entry is stored under, "yyyyMM". */
    public String month;

    /** The month's data as MonthData JSON. */
    public String json;
}
