package idservice;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns the binder of the ID-manager app's basic service into its interface: the object itself
 * when it lives in this process, otherwise a proxy that marshals each call.
 */
public final class ServiceApi {
    private ServiceApi() {
    }

    public static BasicServiceInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(BasicServiceInterface.DESCRIPTOR);
        if (local instanceof BasicServiceInterface) {
            return (BasicServiceInterface) local;
        }
        IdServiceProxy proxy = new IdServiceProxy();
        proxy.remote = binder;
        return proxy;
    }
}
