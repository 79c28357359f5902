/*
 * Opens FirebaseCommonRegistrar's private safeValue (spaces and slashes in a user-agent value
 * become underscores), which the app's copy of the installer-name extractor
 * (app.autoupdate.SwitchingComponentFactory.resolveAppInfo) applies.
 */
package com.google.firebase;

import java.lang.reflect.Method;

public final class FirebaseCommonRegistrars {
    private FirebaseCommonRegistrars() {
    }

    public static String safeValue(String value) {
        try {
            Method method = FirebaseCommonRegistrar.class.getDeclaredMethod("safeValue", String.class);
            method.setAccessible(true);
            return (String) method.invoke(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
