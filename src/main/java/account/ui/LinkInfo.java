/*
 * Plain holder of a title, URL, label and an untyped list, with no behaviour.
 */
package account.ui;

import java.util.List;

public final class LinkInfo {
    public String title;
    public String url;
    public String label;
    public List items;
}
