/*
 * Stands in for FirebaseInstallationsRegistrar's own factory (a private lambda; the
 * FirebaseInstallations constructor is package-private): the app's copy of the registrar's
 * factory (app.bridge.MultiRouter mode 3) builds the installations instance here from the
 * container's app and heartbeat controller.
 */
package com.google.firebase.installations;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.heartbeatinfo.HeartBeatController;

public final class FirebaseInstallationsComponents {

    private FirebaseInstallationsComponents() {
    }

    public static FirebaseInstallationsApi create(ComponentContainer container) {
        return new FirebaseInstallations(container.get(FirebaseApp.class), container.getProvider(HeartBeatController.class));
    }
}
