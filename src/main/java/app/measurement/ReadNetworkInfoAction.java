/*
 * Coroutine body that CellInfoReader.readNetworkInfo runs on its dispatcher. It reads telephony
 * identity into a NetworkInfo2: the network type, the SIM country, the network and SIM operator
 * codes and names, and the access point name. The reader's permission checker decides whether the
 * network type is read at all.
 */
package app.measurement;

import android.Manifest;
import kotlin.coroutines.Continuation;
import android.telephony.TelephonyManager;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.telemetry.NetworkInfo2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReadNetworkInfoAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Reader that supplies the telephony manager, the permission checker and the access point
     * lookup used for every value.
     */
    public final CellInfoReader reader;

    public ReadNetworkInfoAction(CellInfoReader cellInfoReader, Continuation continuation) {
        super(2, continuation);
        this.reader = cellInfoReader;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Only the reader is copied, so each run reads current telephony values rather than cached
        // ones.
        return new ReadNetworkInfoAction(this.reader, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReadNetworkInfoAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int networkType;
        ResultKt.throwOnFailure(result);
        CellInfoReader cellInfoReader = this.reader;
        // getNetworkType needs READ_PHONE_STATE. Without it the type is reported as
        // NETWORK_TYPE_UNKNOWN, instead of risking SecurityException.
        if (cellInfoReader.permissionChecker.findMissingPermission(Manifest.permission.READ_PHONE_STATE) != null) {
            networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        } else {
            networkType = cellInfoReader.telephony.getNetworkType();
        }
        String simCountryIso = this.reader.telephony.getSimCountryIso();
        // checkNotNull throws if getSimCountryIso returns null. An empty string, reported when no
        // country is available, becomes null in countryIso.
        Intrinsics.checkNotNull(simCountryIso);
        String countryIso = simCountryIso.length() > 0 ? simCountryIso : null;
        // Operator codes and names are kept as returned, empty strings included; unlike the
        // country ISO, they are not turned into null.
        String networkOperator = this.reader.telephony.getNetworkOperator();
        Intrinsics.checkNotNullExpressionValue(networkOperator, "getNetworkOperator(...)");
        String networkOperatorName = this.reader.telephony.getNetworkOperatorName();
        Intrinsics.checkNotNullExpressionValue(networkOperatorName, "getNetworkOperatorName(...)");
        String simOperator = this.reader.telephony.getSimOperator();
        Intrinsics.checkNotNullExpressionValue(simOperator, "getSimOperator(...)");
        String simOperatorName = this.reader.telephony.getSimOperatorName();
        Intrinsics.checkNotNullExpressionValue(simOperatorName, "getSimOperatorName(...)");
        // The override type, Integer and String slots after the type stay null here.
        // ReadSimCarrierInfoAction fills the Integer and String with carrier id and name.
        return new NetworkInfo2(networkType, (Integer) null, (Integer) null, (String) null, countryIso, networkOperator, networkOperatorName, simOperator, simOperatorName, this.reader.getAccessPointName());
    }
}
