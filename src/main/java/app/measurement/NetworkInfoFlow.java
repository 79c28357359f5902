/*
 * A WifiStateSource whose flow comes from NetworkInfoCoroutine. createFlow builds a flow from that
 * coroutine and moves the upstream work onto the shared default dispatcher. It then exposes the
 * result as a SharedFlow through PreferenceUtils helpers. The connectivity, Wi-Fi, build info and
 * permission objects go to the superclass.
 */
package app.measurement;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import kotlin.coroutines.Continuation;
import app.coroutine.CoroutineDispatcher;
import app.coroutine.CoroutineDispatchers;
import app.flow.SharedFlow;
import kotlin.jvm.internal.Intrinsics;
import app.preference.PreferenceUtils;

public final class NetworkInfoFlow extends WifiStateSource {
    public final CoroutineDispatcher defaultDispatcher;

    public NetworkInfoFlow(ConnectivityManager connectivityManager, WifiManager wifiManager, BuildInfoRepository buildInfoRepository, PermissionChecker permissionChecker) {
        super(connectivityManager, wifiManager, buildInfoRepository, permissionChecker);
        CoroutineDispatcher defaultDispatcher2 = CoroutineDispatchers.defaultDispatcher;
        Intrinsics.checkNotNullParameter((Object) defaultDispatcher2, "defaultDispatcher");
        this.defaultDispatcher = defaultDispatcher2;
    }

    @Override
    public final SharedFlow createFlow() {
        NetworkInfoCoroutine type = new NetworkInfoCoroutine(this, (Continuation) null);
        // Each call builds a new shared flow, so callers that want one common stream must keep and
        // reuse the returned value.
        return PreferenceUtils.asSharedFlow(PreferenceUtils.flowOn(PreferenceUtils.buildFlow(type), this.defaultDispatcher));
    }
}
