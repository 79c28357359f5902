package app.measurement

import android.os.CancellationSignal

internal data class QueryAppData(
  private val repository: MeasurementRepository,
  private val measurementIds: List<DeviceUuid>,
) {
  suspend fun run(): List<AppData> {
    val dao = repository.database.measurementModuleDao()
    val ids = measurementIds.map { it.toString() }
    // One placeholder is added per ID. Bind indexes are 1-based, hence i + 1. Every ID is bound as
    // a string.
    val query = SqlQuery.create(
      ids.size, buildString {
        append("SELECT * FROM app_data WHERE measurement_id IN (")
        appendPlaceholders(ids.size, this)
        append(")")
      },
    )
    ids.forEachIndexed { i, s ->
      query.bindString(i + 1, s)
    }
    return repository.database.performDatabaseQuery(CancellationSignal(), CursorMappingTask(dao, query)).map {
      AppData(it.measurementId, it.appData)
    }
  }
}
