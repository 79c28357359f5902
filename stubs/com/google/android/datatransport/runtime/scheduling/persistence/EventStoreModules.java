/*
 * Opens transport-runtime's package-private event-store settings: the default store config
 * (size limit, batch size, lock timeout, age limit) that the app's copy of the store module's
 * provider (app.config.DefaultSettingsSource.get) gives out.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

public final class EventStoreModules {
    private EventStoreModules() {
    }

    public static Object storeConfig() {
        return EventStoreModule.storeConfig();
    }
}
