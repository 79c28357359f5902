/*
 * Stands in for firebase-common's own access to LibraryVersion.create (the class is
 * package-private): the app's copy of the factory LibraryVersionComponent.fromContext registers
 * (app.dispatch2.Dispatcher's create) builds its library name/version pair here.
 */
package com.google.firebase.platforminfo;

public final class LibraryVersions {

    private LibraryVersions() {
    }

    public static Object create(String libraryName, String version) {
        return LibraryVersion.create(libraryName, version);
    }
}
