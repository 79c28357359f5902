/*
 * Loads stored measurement rows from the DAO within optional measure-date bounds and an optional
 * row limit, and turns each row into an RttMeasurementResult. Every field is copied through
 * unchanged except networkType, which is derived per row by a chain of whens joined with the elvis
 * operator. Each stage yields null when it does not decide, which hands the row to the next stage,
 * and UNKNOWN ends the chain. The null bounds and limit are passed to the DAO as they are.
 */
package app.measurement

import app.rtt.NetworkType
import app.rtt.RttMeasurementResult

class MeasurementResultQuery(
    private val repository: MeasurementRepository,
    private val minDate: Long?,
    private val maxDate: Long?,
    private val limit: Int?,
) {
    @Suppress("NestedBlockDepth", "CyclomaticComplexMethod")
    suspend fun query(): List<RttMeasurementResult> =
        repository.database.measurementResultDao
            .getMeasurementResultByMinAndMaxMeasureDate(
                minMeasureDate = minDate,
                maxMeasureDate = maxDate,
                limit = limit,
            )
            .map { measurementResult ->
                val networkType =
                    when {
                        // Wi-Fi is checked first, but only when both wifiRssi and ssid are
                        // present. A row with an ssid and no wifiRssi falls through to the
                        // cellular checks.
                        measurementResult.wifiRssi != null &&
                            measurementResult.ssid != null -> NetworkType.WIFI
                        else -> null
                    } ?: when (measurementResult.overrideNetworkType) {
                        // The override code is checked before networkDetail, so a row with
                        // override 3 and networkDetail 13 becomes CELL_5G_NSA, not CELL_LTE.
                        1, 2 -> NetworkType.CELL_LTE_ADVANCED
                        3, 4, 5 -> NetworkType.CELL_5G_NSA
                        else -> null
                    } ?: when (measurementResult.networkDetail) {
                        // Reached only when the override code is null or outside 1 to 5. For
                        // example, networkDetail 20 gives CELL_5G_SA, while an unlisted value such
                        // as 19, or null, ends at UNKNOWN.
                        1, 2, 4, 7, 11, 16 -> NetworkType.CELL_2G
                        3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> NetworkType.CELL_3G
                        13, 18 -> NetworkType.CELL_LTE
                        20 -> NetworkType.CELL_5G_SA
                        else -> null
                    } ?: NetworkType.UNKNOWN
                // Arguments are positional, so their order must match the constructor's. The
                // derived networkType goes between locationBearing and networkDetail.
                RttMeasurementResult(
                    measurementResult.mid,
                    measurementResult.operatorName,
                    measurementResult.simOperatorName,
                    measurementResult.accessPointName,
                    measurementResult.measureDate,
                    measurementResult.executeResult,
                    measurementResult.foregroundApp,
                    measurementResult.sendPacketNum,
                    measurementResult.receivePacketNum,
                    measurementResult.sendPacketDataSize,
                    measurementResult.rttAvg,
                    measurementResult.locationProvider,
                    measurementResult.locationLat,
                    measurementResult.locationLon,
                    measurementResult.locationAltitude,
                    measurementResult.locationAccuracy,
                    measurementResult.locationSpeed,
                    measurementResult.locationBearing,
                    networkType,
                    measurementResult.networkDetail,
                    measurementResult.wifiRssi,
                    measurementResult.ssid,
                    measurementResult.lac,
                    measurementResult.cid,
                    measurementResult.psc,
                    measurementResult.cdmaNetworkId,
                    measurementResult.cdmaSystemId,
                    measurementResult.tac,
                    measurementResult.earfcnUarfcn,
                    measurementResult.rsrp,
                    measurementResult.rsrq,
                    measurementResult.rssi,
                    measurementResult.rssnr,
                    measurementResult.cqi,
                    measurementResult.tadv,
                    measurementResult.moduleVersion,
                    measurementResult.apkPackageName,
                    measurementResult.apkVersion,
                    measurementResult.osVersion,
                    measurementResult.model,
                )
            }
}
