package jp.co.ixvano.mydocomo.model;

/**
 * One row of the ExtWidgets table (ColumnNames.widgetStyleColumns): the big widget's style.
 */
public final class ExtWidgetInfo {

    public final long id;

    public final int widgetId;

    public final int color;

    public final int size;

    public final int transparent;

    // 0 when the widget has not been set up yet; WidgetProviderBig sets it when it saves the row.
    public int state;

    public ExtWidgetInfo(long id, int widgetId, int color, int size, int transparent, int state) {
        this.id = id;
        this.widgetId = widgetId;
        this.color = color;
        this.size = size;
        this.transparent = transparent;
        this.state = state;
    }
}
