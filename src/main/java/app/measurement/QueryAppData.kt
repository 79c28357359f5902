/*
 * Loads the app_data rows whose measurement_id matches any of the given UUIDs and converts each
 * row into the AppData model from the rtt package.
 */
package app.measurement

import androidx.room.RoomSQLiteQuery
import androidx.room.util.StringUtil
import app.dbexec.DbExecutor
import app.dbtasks.CursorMappingTask
import app.rtt.AppData
import app.telemetry.DeviceUuid

internal data class QueryAppData(
  private val repository: MeasurementRepository,
  private val measurementIds: List<DeviceUuid>,
) {
  suspend fun run(): List<AppData> {
    val dao = repository.database.measurementResultDao
    val ids = measurementIds.map { it.toString() }
    val query = RoomSQLiteQuery.acquire(
      buildString {
        append("SELECT * FROM app_data WHERE measurement_id IN (")
        // Adds one ? per id, so three ids give IN (?,?,?). Bind positions start at 1, which is why
        // id i is bound at i + 1 below.
        StringUtil.appendPlaceholders(this, ids.size)
        append(")")
      },
      ids.size,
    )
    ids.forEachIndexed { i, s ->
      query.bindString(i + 1, s)
    }
    return (DbExecutor.execute(repository.database, CursorMappingTask(dao, query, 1)) as List<app.network.metrics.AppData>).map {
      AppData(it.mid, it.appData)
    }
  }
}
