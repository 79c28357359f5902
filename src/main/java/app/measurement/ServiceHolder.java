/*
 * Pairs a Store with a PermissionChecker; both are fixed at construction.
 */
package app.measurement;

import app.store.Store;

public final class ServiceHolder {
    public final Store store;
    public final PermissionChecker settings;

    public ServiceHolder(Store store, PermissionChecker settings) {
        this.store = store;
        this.settings = settings;
    }
}
