package app.measurement

import android.os.CancellationSignal

internal data class QueryRttDetails(
  private val repository: MeasurementRepository,
  private val measurementIds: List<DeviceUuid>,
) {
  suspend fun run(): List<RttMeasurementDetail> {
    val dao = repository.database.measurementModuleDao()
    val ids = measurementIds.map { it.toString() }
    val query = SqlQuery.create(
      ids.size, buildString {
        // The ORDER BY groups details per measurement, in row_id order within each group.
        append("""
        SELECT *
        FROM rtt_measurement_detail
        WHERE measurement_id IN (""")
        appendPlaceholders(ids.size, this)
        append(")")
          .append("\n")
          .append("""        ORDER BY measurement_id, row_id""")
          .append("\n")
          .append("""        """)
      },
    )
    // Bind indexes are 1-based, hence i + 1. They match the placeholders appended above.
    ids.forEachIndexed { i, s ->
      query.bindString(i + 1, s)
    }
    return repository.database.performDatabaseQuery(CancellationSignal(), CursorMappingTask(dao, query)).map {
      RttMeasurementDetail(it.measurementId, it.rowId, it.rtt)
    }
  }
}
