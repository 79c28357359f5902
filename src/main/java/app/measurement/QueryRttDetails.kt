/*
 * Loads the rtt_measurement_detail rows for the given UUIDs and maps each one to the rtt package's
 * RttMeasurementDetail, keeping its measurement id, row id and rtt value.
 */
package app.measurement

import androidx.room.RoomSQLiteQuery
import androidx.room.util.StringUtil
import app.dbexec.DbExecutor
import app.dbtasks.CursorMappingTask
import app.rtt.RttMeasurementDetail
import app.telemetry.DeviceUuid

internal data class QueryRttDetails(
  private val repository: MeasurementRepository,
  private val measurementIds: List<DeviceUuid>,
) {
  suspend fun run(): List<RttMeasurementDetail> {
    val dao = repository.database.measurementResultDao
    val ids = measurementIds.map { it.toString() }
    val query = RoomSQLiteQuery.acquire(
      buildString {
        append("""
        SELECT *
        FROM rtt_measurement_detail
        WHERE measurement_id IN (""")
        StringUtil.appendPlaceholders(this, ids.size)
        // The ORDER BY after the placeholder list keeps each measurement's rows together, ordered
        // by row_id, in the returned list.
        append(")")
          .append("\n")
          .append("""        ORDER BY measurement_id, row_id""")
          .append("\n")
          .append("""        """)
      },
      ids.size,
    )
    // The SQLite bind index is 1-based, so the first id goes to position 1.
    ids.forEachIndexed { i, s ->
      query.bindString(i + 1, s)
    }
    return (DbExecutor.execute(repository.database, CursorMappingTask(dao, query, 3)) as List<app.network.metrics.RttMeasurementDetail>).map {
      RttMeasurementDetail(it.mid, it.rowId, it.rtt)
    }
  }
}
