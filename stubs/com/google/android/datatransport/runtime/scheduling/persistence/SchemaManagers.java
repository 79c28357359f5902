/*
 * Opens transport-runtime's event database migrations (SchemaManager keeps them private): one
 * step per schema version, which the app's copy of the schema-version provider
 * (app.config.ProfileInstaller.get) reads before it answers the version.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

import java.lang.reflect.Field;
import java.util.List;

public final class SchemaManagers {
    private SchemaManagers() {
    }

    public static List<?> migrations() {
        try {
            Field field = SchemaManager.class.getDeclaredField("INCREMENTAL_MIGRATIONS");
            field.setAccessible(true);
            return (List<?>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
