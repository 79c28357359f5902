/*
 * Deletes the stored measurement results for the given device UUIDs by passing their string forms
 * to the result DAO, then logs the DAO's return value.
 */
package app.measurement

import app.log.DebugLog
import app.telemetry.DeviceUuid

internal data class DeleteMeasurements(
  private val repository: MeasurementRepository,
  private val measurementIds: List<DeviceUuid>,
) {
  suspend fun run() {
    val ids = measurementIds.map { it.toString() }
    val result = repository.database.measurementResultDao
      .deleteByMeasurementIds(ids)
    DebugLog.d("deleteMeasurements: measurementIds = ${measurementIds}, result = $result")
  }
}
