/*
 * Logs analytics events and registers one handler per origin against a shared CallbackHandler.
 * logEvent checks origin, name and params with EventRules before it hands a Z_2 to the core's
 * delegate. registerHandler keeps at most one handler per origin in a concurrent map and picks the
 * handler type by origin.
 */
package app.analytics;

import android.os.Bundle;

import app.core3.CallbackHandler;
import app.dispatch2.TaggedCallback;

import com.google.android.gms.internal.measurement.Z_2;
import com.google.android.gms.internal.measurement.f0_2;

import com.google.android.gms.common.internal.Preconditions;

import services.ExperimentStore;
import services.PhysicalServiceInfo;

import validation.EventRules;
import validation.RegistrationCallback;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class EventLogger implements AnalyticsHandle {
    public static volatile EventLogger instance;
    public final CallbackHandler core;
    /**
     * Maps an origin string to its registered handler object, either an ExperimentStore or a
     * TaggedCallback.
     */
    public final ConcurrentHashMap handlers;

    public EventLogger(CallbackHandler callbackHandler) {
        Preconditions.checkNotNull(callbackHandler);
        this.core = callbackHandler;
        this.handlers = new ConcurrentHashMap();
    }

    public final void logEvent(String origin, String name, Bundle bundle) {
        f0_2 measurement;
        if (EventRules.isValidOrigin(origin) && EventRules.isValidEvent(name, bundle) && EventRules.isValidParams(origin, name, bundle)) {
            // For origin clx with event _ae, the caller's own bundle is changed: it gains _r set
            // to 1 before dispatch.
            if ("clx".equals(origin) && "_ae".equals(name)) {
                bundle.putLong("_r", 1L);
            }
            // core.delegate must be an f0_2, or this cast throws ClassCastException.
            measurement = (f0_2) this.core.delegate;
            measurement.c(new Z_2(measurement, null, origin, name, bundle, true, true));
        }
    }

    /**
     * Synchronized so the duplicate check and the put below act as one step. Returns null whenever
     * nothing is registered.
     */
    public final synchronized EmptyHandler registerHandler(String origin, PhysicalServiceInfo physicalServiceInfo) {
        Object obj;
        if (!EventRules.isValidOrigin(origin)) {
            return null;
        }
        // Only one handler may be registered per non-empty origin.
        if (!origin.isEmpty() && this.handlers.containsKey(origin) && this.handlers.get(origin) != null) {
            return null;
        }
        if ("fiam".equals(origin)) {
            ExperimentStore experimentStore = new ExperimentStore();
            experimentStore.serviceInfo = physicalServiceInfo;
            RegistrationCallback callback = new RegistrationCallback(0, (Object) experimentStore);
            ((f0_2) this.core.delegate).a(callback);
            // entries is assigned only after the callback has been passed to the delegate.
            experimentStore.entries = new HashSet();
            obj = experimentStore;
        } else {
            // Only crash and clx get a TaggedCallback. Any other origin, the empty one included,
            // leaves obj null and registers nothing.
            obj = ("crash".equals(origin) || "clx".equals(origin)) ? new TaggedCallback(this.core, physicalServiceInfo) : null;
        }
        if (obj == null) {
            return null;
        }
        this.handlers.put(origin, obj);
        return new EmptyHandler();
    }
}
