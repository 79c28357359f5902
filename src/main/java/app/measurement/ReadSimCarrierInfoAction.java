/*
 * Coroutine body that reads telephony data from a CellInfoCollector into a NetworkInfo2. Unlike
 * ReadNetworkInfoAction, it fills the SIM carrier id and name and takes its type from
 * getDataNetworkType. The type read is guarded by READ_PHONE_STATE. An empty country ISO becomes
 * null, while operator codes and names are kept as returned.
 */
package app.measurement;

import android.Manifest;
import android.telephony.TelephonyManager;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.telemetry.NetworkInfo2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReadSimCarrierInfoAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Collector whose telephony manager, permission checker and access point lookup supply every
     * value here.
     */
    public final CellInfoCollector collector;

    public ReadSimCarrierInfoAction(CellInfoCollector cellInfoCollector, Continuation continuation) {
        super(2, continuation);
        this.collector = cellInfoCollector;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // A fresh instance shares only the collector, so each run reads live telephony state.
        return new ReadSimCarrierInfoAction(this.collector, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReadSimCarrierInfoAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CellInfoCollector cellInfoCollector = this.collector;
        int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        // getDataNetworkType needs READ_PHONE_STATE. Without it the type stays unknown.
        if (cellInfoCollector.permissionChecker.findMissingPermission(Manifest.permission.READ_PHONE_STATE) == null) {
            networkType = cellInfoCollector.telephony.getDataNetworkType();
        }
        // getSimCarrierId returns UNKNOWN_CARRIER_ID, which is -1, when the carrier is not
        // identified. For example, -1 ends up null while 42 stays 42.
        int simCarrierId = cellInfoCollector.telephony.getSimCarrierId();
        Integer carrierId = new Integer(simCarrierId);
        // UNKNOWN_CARRIER_ID is stored as null so callers cannot mistake it for a real id.
        Integer carrierIdOrNull = carrierId.intValue() != TelephonyManager.UNKNOWN_CARRIER_ID ? carrierId : null;
        CharSequence simCarrierIdName = cellInfoCollector.telephony.getSimCarrierIdName();
        // getSimCarrierIdName can return null, and a null name stays null rather than becoming the
        // text "null".
        String carrierName = simCarrierIdName != null ? simCarrierIdName.toString() : null;
        String simCountryIso = cellInfoCollector.telephony.getSimCountryIso();
        Intrinsics.checkNotNull(simCountryIso);
        // checkNotNull throws if the ISO is null; an empty ISO, reported when no country is
        // available, becomes null.
        String countryIso = simCountryIso.length() > 0 ? simCountryIso : null;
        String networkOperator = cellInfoCollector.telephony.getNetworkOperator();
        Intrinsics.checkNotNullExpressionValue(networkOperator, "getNetworkOperator(...)");
        String networkOperatorName = cellInfoCollector.telephony.getNetworkOperatorName();
        Intrinsics.checkNotNullExpressionValue(networkOperatorName, "getNetworkOperatorName(...)");
        String simOperator = cellInfoCollector.telephony.getSimOperator();
        Intrinsics.checkNotNullExpressionValue(simOperator, "getSimOperator(...)");
        String simOperatorName = cellInfoCollector.telephony.getSimOperatorName();
        Intrinsics.checkNotNullExpressionValue(simOperatorName, "getSimOperatorName(...)");
        // Null when there is no active network or the lookup throws.
        String accessPointName = cellInfoCollector.getAccessPointName();
        // Slot order is: type, an unset override type, carrier id, carrier name, country ISO, network
        // operator and its name, SIM operator and its name, access point name.
        return new NetworkInfo2(networkType, (Integer) null, carrierIdOrNull, carrierName, countryIso, networkOperator, networkOperatorName, simOperator, simOperatorName, accessPointName);
    }
}
