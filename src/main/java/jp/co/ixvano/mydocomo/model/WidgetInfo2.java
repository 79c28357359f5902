package jp.co.ixvano.mydocomo.model;

/**
 * The parts of a widgets-table row (ColumnNames.widgetColumns) the application reads: the widget,
 * its account and its two data items.
 */
public final class WidgetInfo2 {

    public final int widgetId;

    public final long accountId;

    public final int data1;

    public final int data2;

    public WidgetInfo2(int widgetId, long accountId, int data1, int data2) {
        this.widgetId = widgetId;
        this.accountId = accountId;
        this.data1 = data1;
        this.data2 = data2;
    }
}
