/*
 * Writes one RTT measurement through AuthRequest.insertRttMeasurement, passing it the repository's
 * result DAO and the clock's current millis.
 */
package app.measurement

import app.dbtasks.AuthRequest

class InsertRttResult(
    private val result: RttMeasurement,
    private val repository: MeasurementRepository,
) {
    suspend fun insert() {
        AuthRequest.insertRttMeasurement(
                repository.database.measurementResultDao,
                result,
                repository.clock.nowMillis(),
            )
    }
}
