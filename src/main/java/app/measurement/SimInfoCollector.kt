package app.measurement

import android.net.ConnectivityManager
import android.telephony.CellInfo
import android.telephony.TelephonyManager
import kotlin.time.Duration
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
  /**
   * Everything upstream of flowOn, including callback registration and the catch handler, runs on
   * this dispatcher.
   */
  public val dispatcher: CoroutineDispatcher = Dispatchers.Main

  public override suspend fun readNetworkInfo(timeout: Duration): NetworkInfo2 {
    // Only the first value is used. A timeout or permission denial becomes (0, null) through
    // NetworkTypeRetry case 0, and any other error propagates to the caller.
    val (networkType, dataStatus) = callbackFlow<Pair<Int, Int?>> { RequestNetworkType(this@SimInfoCollector).run(this) }
      .timeout(timeout)
      .catch { th ->
        @Suppress("UNCHECKED_CAST")
        NetworkTypeRetry(0, this as FlowCollector<Any?>, th).run()
      }
      .flowOn(dispatcher)
      .conflate()
      .first()
    return NetworkInfo2(
      networkType = networkType,
      dataStatus = dataStatus,
      carrierId = telephony.simCarrierId.takeIf { it != TelephonyManager.UNKNOWN_CARRIER_ID },
      carrierIdName = telephony.simCarrierIdName?.toString(),
      simCountryIso = telephony.simCountryIso.ifEmpty { null },
      networkOperator = telephony.networkOperator,
      networkOperatorName = telephony.networkOperatorName,
      simOperator = telephony.simOperator,
      simOperatorName = telephony.simOperatorName,
      accessPointName = accessPointName(),
    )
  }

  /**
   * Final, so subclasses always use the timestamp carried by the CellInfo itself.
   */
  protected final override fun timestampMillis(cellInfo: CellInfo): Long {
    return cellInfo.timestampMillis
  }
}
