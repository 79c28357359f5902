package app.measurement

import app.result.RttMeasurement

class InsertRttResult(
    private val result: RttMeasurement,
    private val repository: MeasurementRepository,
) {
    /**
     * The stored measure date is the repository clock's time when this insert runs.
     */
    suspend fun insert() {
        repository.database.getMeasurementResultDao()
            .insertMeasurementResultWithPingDetails(
                result = result,
                measureDate = repository.clock.nowMillis(),
            )
    }
}
