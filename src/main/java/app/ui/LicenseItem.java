/*
 * Holds the title and body string resource ids of one license entry.
 */
package app.ui;

public final class LicenseItem {

    public final int body;
    public final int title;

    /**
     * The constructor takes title first, then body.
     */
    public LicenseItem(int title, int body) {
        this.title = title;
        this.body = body;
    }
}
