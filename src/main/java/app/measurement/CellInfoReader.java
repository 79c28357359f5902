/*
 * Reads cellular state from TelephonyManager and ConnectivityManager and turns platform cell and
 * signal objects into the app's telemetry types. CellSignalListener hands raw callback data to the
 * two convert methods. The observe methods and readNetworkInfo run their collection on the stored
 * dispatcher. Integer.MAX_VALUE, the platform's marker for an unavailable value, is turned into
 * null by toNullableInt.
 */
package app.measurement;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.List;

import java.util.Collections;
import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.jvm.internal.Intrinsics;
import app.roaming.DataRoamingException;
import kotlin.text.StringsKt;
import android.text.TextUtils;
import app.telemetry.CdmaCellInfo;
import app.telemetry.CellInfo2;
import app.telemetry.GsmCellInfo;
import app.telemetry.LegacySignal;
import app.telemetry.LteCellInfo;
import app.telemetry.UnknownCellInfo;
import app.telemetry.WcdmaCellInfo;

public class CellInfoReader {
    public final TelephonyManager telephony;
    public final ConnectivityManager connectivity;
    public final PermissionChecker permissionChecker;
    /**
     * Dispatcher for both flows and for readNetworkInfo. It holds the main dispatcher, so that
     * telephony work runs on Android's main thread.
     */
    public final CoroutineDispatcher dispatcher;

    public CellInfoReader(TelephonyManager telephonyManager, ConnectivityManager connectivityManager, PermissionChecker permissionChecker2) {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        Intrinsics.checkNotNullParameter((Object) mainDispatcher, "mainDispatcher");
        this.telephony = telephonyManager;
        this.connectivity = connectivityManager;
        this.permissionChecker = permissionChecker2;
        this.dispatcher = mainDispatcher;
    }

    /**
     * Throws DataRoamingException when the mobile country code is non-empty and not in
     * ReflectionUtils.knownMccs. That code is the first three characters of the operator string.
     * For example, operator "12345" gives "123", which passes only if it is listed. An empty
     * operator string passes without a check.
     */
    public final void checkNotDataRoaming() throws DataRoamingException {
        String networkOperator = this.telephony.getNetworkOperator();
        Intrinsics.checkNotNullExpressionValue(networkOperator, "getNetworkOperator(...)");
        // take returns the whole string when it is shorter than three characters, so "12" is
        // looked up as "12".
        String takeFirstChars = StringsKt.take(networkOperator, 3);
        Intrinsics.checkNotNullParameter((Object) "checkNotDataRoaming: mcc = ".concat(takeFirstChars), "msg");
        if (!TextUtils.isEmpty(takeFirstChars) && !ReflectionUtils.knownMccs.contains(takeFirstChars)) {
            throw new DataRoamingException();
        }
    }

    /**
     * Picks the telemetry type by platform subtype and copies the registration flag and the
     * timestamp in milliseconds. Identity fields go through toNullableInt, so missing ones become
     * null. The second slot is always Integer.MAX_VALUE, and the slots not read from the identity
     * are null. A subtype not listed here, such as NR, becomes UnknownCellInfo.
     */
    public CellInfo2 convertCellInfo(CellInfo cellInfo) {
        if (cellInfo instanceof CellInfoGsm) {
            CellInfoGsm gsm = (CellInfoGsm) cellInfo;
            return new GsmCellInfo(gsm.isRegistered(), Integer.MAX_VALUE, getTimestampMillis(cellInfo), null, null, null,
                    null, toNullableInt(gsm.getCellIdentity().getCid()), toNullableInt(gsm.getCellIdentity().getLac()), null, null, null);
        }
        if (cellInfo instanceof CellInfoCdma) {
            CellInfoCdma cdma = (CellInfoCdma) cellInfo;
            return new CdmaCellInfo(cdma.isRegistered(), Integer.MAX_VALUE, getTimestampMillis(cellInfo), null, null,
                    toNullableInt(cdma.getCellIdentity().getBasestationId()), toNullableInt(cdma.getCellIdentity().getLatitude()),
                    toNullableInt(cdma.getCellIdentity().getLongitude()), toNullableInt(cdma.getCellIdentity().getNetworkId()),
                    toNullableInt(cdma.getCellIdentity().getSystemId()));
        }
        if (cellInfo instanceof CellInfoWcdma) {
            CellInfoWcdma wcdma = (CellInfoWcdma) cellInfo;
            return new WcdmaCellInfo(wcdma.isRegistered(), Integer.MAX_VALUE, getTimestampMillis(cellInfo), null, null,
                    toNullableInt(wcdma.getCellIdentity().getCid()), toNullableInt(wcdma.getCellIdentity().getLac()),
                    toNullableInt(wcdma.getCellIdentity().getPsc()), null, null, null, null);
        }
        if (cellInfo instanceof CellInfoLte) {
            CellInfoLte lte = (CellInfoLte) cellInfo;
            // LTE copies the cell id, physical cell id and tracking area code, and its last slot
            // gets an empty list.
            return new LteCellInfo(lte.isRegistered(), Integer.MAX_VALUE, getTimestampMillis(cellInfo), null, null, null,
                    toNullableInt(lte.getCellIdentity().getCi()), null, toNullableInt(lte.getCellIdentity().getPci()),
                    toNullableInt(lte.getCellIdentity().getTac()), null, null, null, CollectionsKt.emptyList());
        }
        return new UnknownCellInfo(cellInfo.isRegistered(), Integer.MAX_VALUE, getTimestampMillis(cellInfo), null, null);
    }

    /**
     * Returns a one-element list holding a single LegacySignal. The first value is the GSM
     * strength or a CDMA level. getLevel() is passed through unchanged. The LTE values are read by
     * field name through ReflectionUtils.reflectFieldByName.
     */
    public List convertSignalStrength(SignalStrength signalStrength) {
        Integer num;
        Intrinsics.checkNotNullParameter((Object) signalStrength, "signalStrength");
        if (signalStrength.isGsm()) {
            // On GSM the raw strength is kept, and MAX_VALUE becomes null. The CDMA path below
            // always gives a number.
            num = toNullableInt(signalStrength.getGsmSignalStrength());
        } else {
            Iterable iterable = ReflectionUtils.knownMccs;
            int cdmaDbm = signalStrength.getCdmaDbm();
            // Map CDMA dBm and Ec/Io readings to levels; 99 means unknown, the lower level wins.
            int dbmLevel = cdmaDbm != Integer.MAX_VALUE ? signalStrength.getCdmaDbm() >= -75 ? 16 : signalStrength.getCdmaDbm() >= -82 ? 8 : signalStrength.getCdmaDbm() >= -90 ? 4 : signalStrength.getCdmaDbm() >= -95 ? 2 : signalStrength.getCdmaDbm() >= -100 ? 1 : 99 : 99;
            int ecioLevel = signalStrength.getCdmaEcio() != Integer.MAX_VALUE ? signalStrength.getCdmaEcio() >= -90 ? 16 : signalStrength.getCdmaEcio() >= -100 ? 8 : signalStrength.getCdmaEcio() >= -115 ? 4 : signalStrength.getCdmaEcio() >= -130 ? 2 : signalStrength.getCdmaEcio() >= -150 ? 1 : 99 : 99;
            // Example: a dBm of -85 fails the -82 test and passes -90, giving 4. An Ec/Io of -95
            // fails -90 and passes -100, giving 8. The result is min(4, 8) = 4.
            num = Math.min(dbmLevel, ecioLevel);
        }
        return Collections.singletonList(new LegacySignal(num, (Integer) ReflectionUtils.reflectFieldByName("mLteCqi", signalStrength), signalStrength.getLevel(), (Integer) ReflectionUtils.reflectFieldByName("mLteRsrp", signalStrength), (Integer) ReflectionUtils.reflectFieldByName("mLteRsrq", signalStrength), (Integer) ReflectionUtils.reflectFieldByName("mLteSignalStrength", signalStrength), (Integer) ReflectionUtils.reflectFieldByName("mLteRssnr", signalStrength)));
    }

    /**
     * The ISO country code of the registered network, as TelephonyManager reports it.
     */
    public final String networkCountryIso() {
        return this.telephony.getNetworkCountryIso();
    }

    /**
     * Returns the active network's extra info. It returns null when there is no active network, or
     * when any Throwable is thrown during the lookup, which is caught and never rethrown.
     */
    public final String getAccessPointName() {
        try {
            NetworkInfo activeNetworkInfo = this.connectivity.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.getExtraInfo();
            }
            return null;
        } catch (Throwable th) {
            Intrinsics.checkNotNullParameter((Object) ("requireAccessPointName: th = " + th), "msg");
            return null;
        }
    }

    /**
     * A cold flow, so each collector starts its own run of collectCellInfo with this reader. That
     * run happens on the stored dispatcher.
     */
    public Flow observeCellInfo() {
        return FlowKt.flowOn(FlowKt.flow((collector, continuation) -> CellInfoCollectorCoroutineKt.collectCellInfo((FlowCollector) collector, this, (Continuation) continuation)), this.dispatcher);
    }

    public Flow observeSignalStrengths() {
        // callbackFlow gives listenCellInfo a ProducerScope. Callback code such as
        // CellSignalListener can send into that scope from outside the coroutine.
        return FlowKt.flowOn(FlowKt.callbackFlow((scope, continuation) -> ListenerCoroutineKt.listenCellInfo((ProducerScope) scope, this, (Continuation) continuation)), this.dispatcher);
    }

    /**
     * Switches to the stored dispatcher and runs a fresh ReadNetworkInfoAction, whose NetworkInfo2
     * becomes the result.
     */
    public Object readNetworkInfo(long j, Continuation continuation) {
        return BuildersKt.withContext(this.dispatcher, new ReadNetworkInfoAction(this, (Continuation) null), continuation);
    }

    /**
     * Example: 1234 becomes 1234, while Integer.MAX_VALUE, used for an unavailable field, becomes
     * null.
     */
    public Integer toNullableInt(int value) {
        if (value == Integer.MAX_VALUE) {
            return null;
        }
        return Integer.valueOf(value);
    }

    /**
     * CellInfo.getTimeStamp is in nanoseconds, so dividing by 1,000,000 gives milliseconds; for
     * example, 5,000,000,000 gives 5,000.
     */
    public long getTimestampMillis(CellInfo cellInfo) {
        return cellInfo.getTimeStamp() / 1000000;
    }
}
