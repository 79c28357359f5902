/*
 * Wraps a LicenseListAdapter as a HolderCallback, adding no methods of its own.
 */
package app.ui;

import holders.HolderCallback;

public final class DelegatingHolder implements HolderCallback {
    public final LicenseListAdapter source;

    public DelegatingHolder(LicenseListAdapter source) {
        this.source = source;
    }
}
