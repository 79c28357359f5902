/*
 * Writes one network measurement through AuthRequest.insertMeasurement, passing it the
 * repository's result DAO and the clock's current millis.
 */
package app.measurement

import app.dbtasks.AuthRequest

class InsertLocationNetworkResult(
    private val result: NetworkMeasurement,
    private val repository: MeasurementRepository,
) {
    suspend fun insert() {
        AuthRequest.insertMeasurement(
                repository.database.measurementResultDao,
                result,
                repository.clock.nowMillis(),
            )
    }
}
