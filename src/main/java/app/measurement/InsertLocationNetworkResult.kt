package app.measurement

import app.result.NetworkMeasurement

class InsertLocationNetworkResult(
    private val result: NetworkMeasurement,
    private val repository: MeasurementRepository,
) {
    /**
     * The stored measure date is the repository clock's time when this insert runs.
     */
    suspend fun insert() {
        repository.database.getMeasurementResultDao()
            .insertMeasurementResultWithNetworkDetails(
                result = result,
                measureDate = repository.clock.nowMillis(),
            )
    }
}
