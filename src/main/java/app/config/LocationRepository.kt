/*
 * Builds one export label from stored measurements in a request's date range and limit, then
 * deletes those measurements. Results are queried first, and their ids drive the lookups of RTT
 * details and app data, all on the repository's IO dispatcher.
 */
package app.config

import app.measurement.DeleteMeasurements
import app.measurement.ExportMeasurementResults
import app.measurement.MeasurementRepository
import app.measurement.MeasurementResultQuery
import app.measurement.QueryAppData
import app.measurement.QueryRttDetails
import app.telemetry.Label
import app.log.DebugLog
import request.ExportRequest as ResultQueryParams
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocationRepository(
    private val repository: MeasurementRepository,
) : PushParser {

    override suspend fun requestLocations(request: ResultQueryParams): Label? {
        DebugLog.e( msg = "invoke: request = $request")

        val results = withContext(repository.ioDispatcher) {
            MeasurementResultQuery(
                repository = repository,
                minDate = request.minDate,
                maxDate = request.maxDate,
                limit = request.limit,
            ).query()
        }
        // With no results there are no ids, so nothing is exported or deleted.
        if (results.isEmpty()) {
            return null
        }
        val measurementIds = results.map { it.measurementId }
        val rttDetails = withContext(repository.ioDispatcher) {
            QueryRttDetails(
                repository = repository,
                measurementIds = measurementIds,
            ).run()
        }
        val appData = withContext(repository.ioDispatcher) {
            QueryAppData(
                repository = repository,
                measurementIds = measurementIds,
            ).run()
        }

        // Past the empty check, results holds at least one item, so this is true here.
        val requested =
            results.isNotEmpty() ||
                    rttDetails.isNotEmpty() ||
                    appData.isNotEmpty()

        val label =
            if (requested) {
                // The export runs in the repository scope but is awaited, so this call suspends
                // until the label exists.
                repository.scope.async(repository.ioDispatcher) {
                    Label(ExportMeasurementResults(
                        repository = repository,
                        rttResults = results,
                        rttDetails = rttDetails,
                        appData = appData,
                    ).run().value)
                }.await()
            } else {
                null
            }

        // Deletion starts only after the export finishes, and join makes the caller wait until
        // these ids are removed.
        repository.scope.launch(repository.ioDispatcher) {
            DeleteMeasurements(
                repository = repository,
                measurementIds = measurementIds,
            ).run()
        }.join()
        return label
    }
}
