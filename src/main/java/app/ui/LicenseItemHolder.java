/*
 * Caches a license row's title and body views so recycled rows skip findViewById.
 */
package app.ui;

import android.widget.TextView;

public final class LicenseItemHolder {

    public TextView titleView;

    public TextView bodyView;
}
