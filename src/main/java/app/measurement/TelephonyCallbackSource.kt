/*
 * Supplies SIM and network data through telephony callbacks. Cell info and signal strength are
 * live flows, each built by wrapping CellInfoFlow or SignalStrengthFlow in a callbackFlow that
 * runs on the Default dispatcher and drops values equal to the previous one. A network info read
 * waits, up to a timeout, for the first network type pair from TelephonyCallbackFlow. It then
 * snapshots the carrier, SIM and operator properties into a NetworkInfo2.
 */
package app.measurement

import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import app.telemetry.NetworkInfo2
import java.util.concurrent.Executor
import app.telemetry.CellInfo2
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.timeout

class TelephonyCallbackSource(
    telephonyManager: TelephonyManager,
    connectivityManager: ConnectivityManager,
    buildInfo: BuildInfoRepository,
    permissionRepository: PermissionChecker,
    val executor: Executor,
) : SimInfoCollector(
        telephonyManager,
        connectivityManager,
        buildInfo,
        permissionRepository,
    ) {
    /**
     * flowOn with this dispatcher moves callback registration and sending off the collector's
     * context, while collectors still receive values in their own context.
     */
    private val callbackDispatcher: CoroutineDispatcher = Dispatchers.Default

    override fun observeCellInfo(): Flow<List<CellInfo2>?> {
        return callbackFlow {
            CellInfoFlow(this@TelephonyCallbackSource).collect(this)
        }.flowOn(callbackDispatcher).distinctUntilChanged()
    }

    override fun observeSignalStrengths(): Flow<List<*>> {
        return callbackFlow {
            SignalStrengthFlow(this@TelephonyCallbackSource).collect(this)
        }.flowOn(callbackDispatcher).distinctUntilChanged()
    }

    /**
     * The timeout is read as milliseconds, so 500 means half a second.
     */
    override suspend fun readNetworkInfo(timeout: Long): NetworkInfo2 {
        return fetchCarrierInfo(this, timeout.milliseconds)
    }

    companion object {
        suspend fun fetchCarrierInfo(
            source: TelephonyCallbackSource,
            timeout: Duration,
        ): NetworkInfo2 {
            // Waits for the first network type pair reported by the telephony callback
            val (networkType, overrideNetworkType) =
                callbackFlow {
                    // If no pair arrives before the timeout, or the flow fails, catch emits
                    // NETWORK_TYPE_UNKNOWN with a null override instead. first() then cancels the
                    // flow, which unregisters the callback.
                    TelephonyCallbackFlow(provider = source).collect(scope = this)
                }
                    .timeout(timeout)
                    .catch { emit(TelephonyManager.NETWORK_TYPE_UNKNOWN to null) }
                    .flowOn(source.callbackDispatcher)
                    .distinctUntilChanged()
                    .first()
            // UNKNOWN_CARRIER_ID is mapped to null, and so is an empty country ISO below. The
            // operator strings are kept as returned, empty or not.
            val carrierId =
                source.telephony.simCarrierId
                    .takeIf { it != TelephonyManager.UNKNOWN_CARRIER_ID }
            val carrierName = source.telephony.simCarrierIdName?.toString()
            val simCountryIso = source.telephony.simCountryIso.ifEmpty { null }
            val networkOperator = source.telephony.networkOperator
            val networkOperatorName = source.telephony.networkOperatorName
            val simOperator = source.telephony.simOperator
            val simOperatorName = source.telephony.simOperatorName

            val accessPointName = source.getAccessPointName()
            return NetworkInfo2(
                networkType,
                overrideNetworkType,
                carrierId,
                carrierName,
                simCountryIso,
                networkOperator,
                networkOperatorName,
                simOperator,
                simOperatorName,
                accessPointName,
            )
        }
    }
}
