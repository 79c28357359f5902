/*
 * Fetches the setting response and stores it on success, falls back to the stored copy on a
 * recoverable failure, then extracts the measurement setting from whichever response remains.
 */
package app.measurement

import app.measurement.errors.FetchFailedException
import app.measurement.errors.MeasurementRejectedException as MissingSettingException
import app.measurement.errors.UnrecoverableException

class ResultLoader(
    private val db: DatabaseRepository,
    private val api: Repository,
) {
    suspend fun load(latitude: String, longitude: String) =
        api.request(latitude, longitude)
            .onSuccess { db.saveResponse(it) }
            // Falls back to the stored response unless the failure must be passed on
            .recoverCatching { cause ->
                if (cause is UnrecoverableException) throw cause
                // With nothing stored, the original failure is wrapped in FetchFailedException.
                db.loadResponse() ?: throw FetchFailedException(cause)
            }
            .mapCatching { res -> res.rttMeasurementSetting ?: throw MissingSettingException() }
}
