/*
 * Stands in for firebase-perf's FirebasePerfRegistrar (firebase-perf is not on the build): its
 * component factory, which the app's copy of the registrar's factories (app.bridge.MultiRouter,
 * modes other than 2, 3 and 6) calls, builds the performance instance from the container's app and
 * installations.
 */
package com.google.firebase.perf;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.installations.FirebaseInstallationsApi;

public final class FirebasePerfRegistrar {

    private FirebasePerfRegistrar() {
    }

    public static FirebasePerformance providesFirebasePerformance(ComponentContainer container) {
        return new FirebasePerformance(container.get(FirebaseApp.class), container.get(FirebaseInstallationsApi.class));
    }
}
