/*
 * Builds a NetworkInfo2 snapshot from a network-type and data-status pair, obtained through a
 * callback flow, together with SIM and operator fields read from the TelephonyManager. The flow
 * runs on the main dispatcher and is bounded by the caller's timeout, and only its first value is
 * used. NetworkTypeRetry case 0 turns permission or timeout failures into Pair(0, null). Cell info
 * timestamps are read directly from CellInfo.
 */
package app.measurement

import android.net.ConnectivityManager
import android.telephony.CellInfo
import android.telephony.TelephonyManager
import app.telemetry.NetworkInfo2
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.timeout

public open class SimInfoCollector(
  telephony: TelephonyManager,
  connectivity: ConnectivityManager,
  buildInfo: BuildInfoRepository,
  permissionChecker: PermissionChecker,
) : BaseTelephonyCollector(telephony, connectivity, buildInfo, permissionChecker) {
  public val dispatcher: CoroutineDispatcher = Dispatchers.Main

  public override suspend fun readNetworkInfo(timeout: Long): NetworkInfo2 {
    // The first emitted value must be a Pair<Int, Int?>, or the cast fails. first() cancels the
    // flow once that value arrives.
    val (networkType, dataStatus) = callbackFlow<Any?> { PhonePermissionChecker(this@SimInfoCollector).check(this) }
      .timeout(timeout.milliseconds)
      .catch { th ->
        @Suppress("UNCHECKED_CAST")
        NetworkTypeRetry(0, this as FlowCollector<Any?>, th).run()
      }
      .flowOn(dispatcher)
      .conflate()
      .first() as Pair<Int, Int?>
    return NetworkInfo2(
      networkType,
      dataStatus,
      telephony.simCarrierId.takeIf { it != TelephonyManager.UNKNOWN_CARRIER_ID },
      telephony.simCarrierIdName?.toString(),
      telephony.simCountryIso.ifEmpty { null },
      telephony.networkOperator,
      telephony.networkOperatorName,
      telephony.simOperator,
      telephony.simOperatorName,
      accessPointName,
    )
  }

  final override fun getTimestampMillis(cellInfo: CellInfo): Long {
    return cellInfo.timestampMillis
  }
}
