/*
 * List row that wraps exactly one AccountStorage together with its display title.
 */
package app.notice;

public final class SingleRoute extends ListItem {
    public final jp.co.ixvano.mydocomo.model.AccountStorage item;

    public SingleRoute(jp.co.ixvano.mydocomo.model.AccountStorage item, String title) {
        super(title);
        this.item = item;
    }
}
