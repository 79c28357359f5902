/*
 * Stands in for firebase-perf's FirebasePerformance (firebase-perf is not on the build): the
 * performance instance of one app, with its installations and the transport manager its finished
 * metrics go to (libinternal.perf.TransportManager keeps them, as there is no backend here).
 */
package com.google.firebase.perf;

import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallationsApi;

import libinternal.perf.TransportManager;

public final class FirebasePerformance {
    public final FirebaseApp app;
    public final FirebaseInstallationsApi installations;
    public final TransportManager transportManager = new TransportManager();

    public FirebasePerformance(FirebaseApp app, FirebaseInstallationsApi installations) {
        this.app = app;
        this.installations = installations;
    }
}
