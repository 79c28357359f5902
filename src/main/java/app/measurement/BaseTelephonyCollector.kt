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
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

/**
 * Adds callback-based cell info and the TD-SCDMA and NR conversions. The convert methods are
 * final, so subclasses can change observation but not field mapping.
 */
internal open class BaseTelephonyCollector(
    telephonyManager: TelephonyManager,
    connectivityManager: ConnectivityManager,
    buildInfo: BuildInfoRepository,
    permissionChecker: PermissionChecker,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : CellInfoCollector(telephonyManager, connectivityManager, buildInfo, permissionChecker) {

    /**
     * flowOn runs the permission check and listener registration on mainDispatcher, which defaults
     * to the main thread. distinctUntilChanged drops consecutive lists that compare equal, so
     * repeated identical callbacks reach collectors once.
     */
    override fun observeCellInfo(): Flow<CellInfoList?> =
        callbackFlow { PhonePermissionCollector(this@BaseTelephonyCollector).collect(this) }
            .flowOn(mainDispatcher)
            .distinctUntilChanged()

    /**
     * Only TD-SCDMA and NR are mapped here; every other CellInfo type falls through to the parent
     * conversion. Int fields equal to Int.MAX_VALUE become null. NR's nci is a Long, so its marker
     * is Long.MAX_VALUE. Bands are read only from API 30 and are an empty list before that.
     */
    final override fun convertCellInfo(info: CellInfo): CellInfoData = when (info) {
        is CellInfoTdscdma -> TdscdmaCellInfo(
            isRegistered = info.isRegistered,
            connectionStatus = info.cellConnectionStatus,
            timestampMillis = timestampMillisOf(info),
            operatorAlphaLong = info.cellIdentity.operatorAlphaLong?.toString(),
            operatorAlphaShort = info.cellIdentity.operatorAlphaShort?.toString(),
            cid = info.cellIdentity.cid.toNullableInt(),
            cpid = info.cellIdentity.cpid.toNullableInt(),
            lac = info.cellIdentity.lac.toNullableInt(),
            uarfcn = info.cellIdentity.uarfcn.toNullableInt(),
            mccString = info.cellIdentity.mccString,
            mncString = info.cellIdentity.mncString,
            mobileNetworkOperator = info.cellIdentity.mobileNetworkOperator,
        )
        is CellInfoNr -> NrCellInfo(
            isRegistered = info.isRegistered,
            connectionStatus = info.cellConnectionStatus,
            timestampMillis = timestampMillisOf(info),
            operatorAlphaLong = info.cellIdentity.operatorAlphaLong?.toString(),
            operatorAlphaShort = info.cellIdentity.operatorAlphaShort?.toString(),
            nci = (info.cellIdentity as CellIdentityNr).nci.takeIf { it != Long.MAX_VALUE },
            nrarfcn = (info.cellIdentity as CellIdentityNr).nrarfcn.toNullableInt(),
            pci = (info.cellIdentity as CellIdentityNr).pci.toNullableInt(),
            tac = (info.cellIdentity as CellIdentityNr).tac.toNullableInt(),
            mccString = (info.cellIdentity as CellIdentityNr).mccString,
            mncString = (info.cellIdentity as CellIdentityNr).mncString,
            bands = if (Build.VERSION.SDK_INT >= 30) (info.cellIdentity as CellIdentityNr).bands.toList() else emptyList(),
        )
        else -> super.convertCellInfo(info)
    }

    /**
     * Produces one entry per platform signal strength, in the platform's order. Fields added in
     * later API levels are null or empty on older devices: GSM rssi and WCDMA ecNo from 30, CQI
     * table indices and the CSI report from 31, NR timing advance from 34. CDMA asuLevel and the
     * level fields are copied without the unavailable check. Unrecognised signal types keep only
     * asu, dbm and level.
     */
    final override fun convertSignalStrength(strength: SignalStrength): List<CellSignal> = strength.cellSignalStrengths
        .map { signal ->
            when (signal) {
                is CellSignalStrengthGsm -> GsmSignal(
                    asuLevel = signal.asuLevel.toNullableInt(),
                    bitErrorRate = signal.bitErrorRate.toNullableInt(),
                    dbm = signal.dbm.toNullableInt(),
                    level = signal.level,
                    rssi = if (Build.VERSION.SDK_INT >= 30) signal.rssi.toNullableInt() else null,
                    timingAdvance = signal.timingAdvance.toNullableInt(),
                )
                is CellSignalStrengthCdma -> CdmaSignal(
                    asuLevel = signal.asuLevel,
                    cdmaDbm = signal.cdmaDbm.toNullableInt(),
                    cdmaEcio = signal.cdmaEcio.toNullableInt(),
                    cdmaLevel = signal.cdmaLevel,
                    dbm = signal.dbm.toNullableInt(),
                    evdoDbm = signal.evdoDbm.toNullableInt(),
                    evdoEcio = signal.evdoEcio.toNullableInt(),
                    evdoLevel = signal.evdoLevel,
                    evdoSnr = signal.evdoSnr.toNullableInt(),
                    level = signal.level,
                )
                is CellSignalStrengthWcdma -> WcdmaSignal(
                    level = signal.level,
                    asuLevel = signal.asuLevel.toNullableInt(),
                    dbm = signal.dbm.toNullableInt(),
                    ecNo = if (Build.VERSION.SDK_INT >= 30) signal.ecNo.toNullableInt() else null,
                )
                is CellSignalStrengthTdscdma -> TdscdmaSignal(
                    level = signal.level,
                    asuLevel = signal.asuLevel.toNullableInt(),
                    dbm = signal.dbm.toNullableInt(),
                    rscp = signal.rscp.toNullableInt(),
                )
                is CellSignalStrengthLte -> LteSignal(
                    asuLevel = signal.asuLevel.toNullableInt(),
                    cqi = signal.cqi.toNullableInt(),
                    cqiTableIndex = if (Build.VERSION.SDK_INT >= 31) signal.cqiTableIndex.toNullableInt() else null,
                    dbm = signal.dbm.toNullableInt(),
                    level = signal.level,
                    rsrp = signal.rsrp.toNullableInt(),
                    rsrq = signal.rsrq.toNullableInt(),
                    rssi = signal.rssi.toNullableInt(),
                    rssnr = signal.rssnr.toNullableInt(),
                    timingAdvance = signal.timingAdvance.toNullableInt(),
                )
                is CellSignalStrengthNr -> NrSignal(
                    asuLevel = signal.asuLevel.toNullableInt(),
                    csiCqiTableIndex = if (Build.VERSION.SDK_INT >= 31) signal.csiCqiTableIndex.toNullableInt() else null,
                    csiRsrp = signal.csiRsrp.toNullableInt(),
                    csiRsrq = signal.csiRsrq.toNullableInt(),
                    csiSinr = signal.csiSinr.toNullableInt(),
                    dbm = signal.dbm.toNullableInt(),
                    level = signal.level,
                    ssRsrp = signal.ssRsrp.toNullableInt(),
                    ssRsrq = signal.ssRsrq.toNullableInt(),
                    ssSinr = signal.ssSinr.toNullableInt(),
                    timingAdvanceMicros = if (Build.VERSION.SDK_INT >= 34) signal.timingAdvanceMicros.toNullableInt() else null,
                    csiCqiReport = if (Build.VERSION.SDK_INT >= 31) signal.csiCqiReport else emptyList(),
                )
                else -> UnknownSignal(
                    asuLevel = signal.asuLevel.toNullableInt(),
                    dbm = signal.dbm.toNullableInt(),
                    level = signal.level,
                )
            }
        }

    // Int.MAX_VALUE is the platform's "unavailable" marker
    final override fun Int.toNullableInt(): Int? = takeIf { it != Int.MAX_VALUE }
}
