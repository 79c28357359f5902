/*
 * Turns Android telephony callbacks and platform cell objects into the app's own telemetry types.
 * observeCellInfo builds a callback flow whose producer is PhonePermissionCollector, which checks
 * permissions, registers a listener and then waits for the flow to close. convertCellInfo handles
 * TD-SCDMA and NR cells itself and passes every other cell type to the superclass.
 * convertSignalStrength maps each per-technology signal strength. Readings the platform reports as
 * Int.MAX_VALUE become null, and fields from newer API levels become null or empty on older
 * devices.
 */
package app.measurement

import android.net.ConnectivityManager
import android.os.Build
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellSignalStrengthCdma
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthTdscdma
import android.telephony.CellSignalStrengthWcdma
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import app.telemetry.CdmaSignal
import app.telemetry.CellInfo2
import app.telemetry.GsmSignal
import app.telemetry.LteSignal
import app.telemetry.NrCellInfo
import app.telemetry.NrSignal
import app.telemetry.ParamObserver
import app.telemetry.TdscdmaCellInfo
import app.telemetry.TdscdmaSignal
import app.telemetry.UnknownSignal
import app.telemetry.WcdmaSignal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

/**
 * The dispatcher is a constructor parameter, so the thread that runs permission checks and
 * listener registration can be swapped; it defaults to the main dispatcher.
 */
open class BaseTelephonyCollector(
    telephonyManager: TelephonyManager,
    connectivityManager: ConnectivityManager,
    buildInfo: BuildInfoRepository,
    permissionChecker: PermissionChecker,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : CellInfoCollector(telephonyManager, connectivityManager, buildInfo, permissionChecker) {

    /**
     * flowOn moves only the upstream callbackFlow onto mainDispatcher, and the collector receives
     * values in its own context. distinctUntilChanged then drops any list that equals the previous
     * emission, so a repeated identical cell report reaches collectors once.
     */
    override fun observeCellInfo(): Flow<List<CellInfo2>?> =
        callbackFlow { PhonePermissionCollector(this@BaseTelephonyCollector).collect(this) }
            .flowOn(mainDispatcher)
            .distinctUntilChanged()

    /**
     * Identity fields pass through toNullableInt, so a TD-SCDMA cell with cid == Int.MAX_VALUE
     * yields a null cid. The NR nci is a Long, so it is checked against Long.MAX_VALUE directly.
     * CellInfoNr exposes its identity as the base CellIdentity type, which is why each NR field
     * casts to CellIdentityNr. Operator names are CharSequences turned into Strings, and NR bands
     * are read only on R and later, with an empty list below that.
     */
    final override fun convertCellInfo(info: CellInfo): CellInfo2 = when (info) {
        is CellInfoTdscdma -> TdscdmaCellInfo(
            info.isRegistered,
            info.cellConnectionStatus,
            getTimestampMillis(info),
            info.cellIdentity.operatorAlphaLong?.toString(),
            info.cellIdentity.operatorAlphaShort?.toString(),
            info.cellIdentity.cid.toNullableInt(),
            info.cellIdentity.cpid.toNullableInt(),
            info.cellIdentity.lac.toNullableInt(),
            info.cellIdentity.uarfcn.toNullableInt(),
            info.cellIdentity.mccString,
            info.cellIdentity.mncString,
            info.cellIdentity.mobileNetworkOperator,
        )
        is CellInfoNr -> NrCellInfo(
            info.isRegistered,
            info.cellConnectionStatus,
            getTimestampMillis(info),
            info.cellIdentity.operatorAlphaLong?.toString(),
            info.cellIdentity.operatorAlphaShort?.toString(),
            (info.cellIdentity as CellIdentityNr).nci.takeIf { it != Long.MAX_VALUE },
            (info.cellIdentity as CellIdentityNr).nrarfcn.toNullableInt(),
            (info.cellIdentity as CellIdentityNr).pci.toNullableInt(),
            (info.cellIdentity as CellIdentityNr).tac.toNullableInt(),
            (info.cellIdentity as CellIdentityNr).mccString,
            (info.cellIdentity as CellIdentityNr).mncString,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) (info.cellIdentity as CellIdentityNr).bands.toList() else emptyList(),
        )
        else -> super.convertCellInfo(info)
    }

    /**
     * Produces one ParamObserver per entry of cellSignalStrengths, in the same order, so an empty
     * list gives an empty result. Each branch's version guard matches the API level that added the
     * field: GSM rssi and WCDMA ecNo need R, the LTE and NR CQI fields need S, and NR
     * timingAdvanceMicros needs UPSIDE_DOWN_CAKE. Level values pass through unchanged. Any subtype
     * not matched here becomes UnknownSignal with only asu, dbm and level.
     */
    final override fun convertSignalStrength(strength: SignalStrength): List<ParamObserver> = strength.cellSignalStrengths
        .map { signal ->
            when (signal) {
                is CellSignalStrengthGsm -> GsmSignal(
                    signal.asuLevel.toNullableInt(),
                    signal.bitErrorRate.toNullableInt(),
                    signal.dbm.toNullableInt(),
                    signal.level,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) signal.rssi.toNullableInt() else null,
                    signal.timingAdvance.toNullableInt(),
                )
                is CellSignalStrengthCdma -> CdmaSignal(
                    signal.asuLevel,
                    signal.cdmaDbm.toNullableInt(),
                    signal.cdmaEcio.toNullableInt(),
                    signal.cdmaLevel,
                    signal.dbm.toNullableInt(),
                    signal.evdoDbm.toNullableInt(),
                    signal.evdoEcio.toNullableInt(),
                    signal.evdoLevel,
                    signal.evdoSnr.toNullableInt(),
                    signal.level,
                )
                is CellSignalStrengthWcdma -> WcdmaSignal(
                    signal.level,
                    signal.asuLevel.toNullableInt(),
                    signal.dbm.toNullableInt(),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) signal.ecNo.toNullableInt() else null,
                )
                is CellSignalStrengthTdscdma -> TdscdmaSignal(
                    signal.level,
                    signal.asuLevel.toNullableInt(),
                    signal.dbm.toNullableInt(),
                    signal.rscp.toNullableInt(),
                )
                is CellSignalStrengthLte -> LteSignal(
                    signal.asuLevel.toNullableInt(),
                    signal.cqi.toNullableInt(),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) signal.cqiTableIndex.toNullableInt() else null,
                    signal.dbm.toNullableInt(),
                    signal.level,
                    signal.rsrp.toNullableInt(),
                    signal.rsrq.toNullableInt(),
                    signal.rssi.toNullableInt(),
                    signal.rssnr.toNullableInt(),
                    signal.timingAdvance.toNullableInt(),
                )
                is CellSignalStrengthNr -> NrSignal(
                    signal.asuLevel.toNullableInt(),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) signal.csiCqiTableIndex.toNullableInt() else null,
                    signal.csiRsrp.toNullableInt(),
                    signal.csiRsrq.toNullableInt(),
                    signal.csiSinr.toNullableInt(),
                    signal.dbm.toNullableInt(),
                    signal.level,
                    signal.ssRsrp.toNullableInt(),
                    signal.ssRsrq.toNullableInt(),
                    signal.ssSinr.toNullableInt(),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) signal.timingAdvanceMicros.toNullableInt() else null,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) signal.csiCqiReport else emptyList(),
                )
                else -> UnknownSignal(
                    signal.asuLevel.toNullableInt(),
                    signal.dbm.toNullableInt(),
                    signal.level,
                )
            }
        }

    // Int.MAX_VALUE is the platform's "unavailable" marker; the same rule as CellInfoReader.toNullableInt
    @JvmName("toNullableIntValue")
    private fun Int.toNullableInt(): Int? = takeIf { it != Int.MAX_VALUE }
}
