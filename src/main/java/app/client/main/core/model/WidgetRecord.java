/*
 * Holds one row of the widgets table as positional fields; every field is final except
 * settingScreenHide, so a caller can change that flag and write the record back through
 * WidgetDatabase.update.
 */
package app.client.main.core.model;

/**
 * One row of the "widgets" table (the small widget's settings), in the column order of
 * ColumnNames.widgetColumns.
 */
public final class WidgetRecord {
    /**
     * rowId is the table's id column, the key update writes by, while widgetId is the app-widget
     * id that lookups match.
     */
    public final long rowId;
    public final int widgetId;
    /**
     * accountId and rowId are the only long columns; the twelve fields from label on are read with
     * getInt.
     */
    public final long accountId;
    public final int label;
    public final int data1;
    public final int data2;
    public final int color;
    public final int size;
    public final int transparent;
    public final int dataColor;
    public final int labelColor;
    public final int accountFailure;
    public final int updateTimeDisplay;
    public final int nicknameDisplay;
    /** 1 hides the settings screen when the widget is tapped. */
    public int settingScreenHide;

    public WidgetRecord(long rowId, int widgetId, long accountId, int label, int data1, int data2,
            int color, int size, int transparent, int dataColor, int labelColor, int accountFailure,
            int updateTimeDisplay, int nicknameDisplay, int settingScreenHide) {
        this.rowId = rowId;
        this.widgetId = widgetId;
        this.accountId = accountId;
        this.label = label;
        this.data1 = data1;
        this.data2 = data2;
        this.color = color;
        this.size = size;
        this.transparent = transparent;
        this.dataColor = dataColor;
        this.labelColor = labelColor;
        this.accountFailure = accountFailure;
        this.updateTimeDisplay = updateTimeDisplay;
        this.nicknameDisplay = nicknameDisplay;
        this.settingScreenHide = settingScreenHide;
    }
}
