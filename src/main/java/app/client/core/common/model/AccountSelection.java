package app.client.core.common.model;

/**
 * The old tab host's account selection state: whether an account was selected, and the screen,
 * tab, event, item, content and link ids with the list position it was selected on (cleared
 * together by BottomTabHostActivity.resetAccountSelection).
 */
public class AccountSelection {
    public Boolean selected;
    public boolean cleared;
    public String mainScreenId;
    public String subScreenId;
    public String tabId;
    public String eventId;
    public String itemId;
    public String contentId;
    public String linkId;
    public int position;
}
