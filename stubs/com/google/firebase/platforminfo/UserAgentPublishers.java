/*
 * Opens firebase-common's user-agent parts that are package-private or private: the library
 * version type, the process-wide registrar instance (GlobalLibraryVersionRegistrar.INSTANCE, read
 * and set as getInstance does), a new registrar, and the DefaultUserAgentPublisher built from the
 * registered versions. The app's copy of that publisher's component factory
 * (app.autoupdate.SwitchingComponentFactory kind 4) uses them.
 */
package com.google.firebase.platforminfo;

import java.lang.reflect.Field;
import java.util.Set;

public final class UserAgentPublishers {
    private UserAgentPublishers() {
    }

    public static Class<?> libraryVersionClass() {
        return LibraryVersion.class;
    }

    public static GlobalLibraryVersionRegistrar registrar() {
        try {
            return (GlobalLibraryVersionRegistrar) instanceField().get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setRegistrar(GlobalLibraryVersionRegistrar registrar) {
        try {
            instanceField().set(null, registrar);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static GlobalLibraryVersionRegistrar newRegistrar() {
        return new GlobalLibraryVersionRegistrar();
    }

    @SuppressWarnings("unchecked")
    public static UserAgentPublisher create(Set<?> versions, GlobalLibraryVersionRegistrar registrar) {
        return new DefaultUserAgentPublisher((Set<LibraryVersion>) versions, registrar);
    }

    private static Field instanceField() {
        try {
            Field field = GlobalLibraryVersionRegistrar.class.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }
}
