/*
 * Moves the fetch onto the given dispatcher, Dispatchers.IO by default, so the caller suspends
 * instead of blocking; failures come back inside the Result.
 */
package app.measurement

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.ApiService
import app.telemetry.RttSetting as WeatherResponse

class Repository(
    private val api: ApiService,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    suspend fun request(latitude: String, longitude: String): Result<WeatherResponse> {
        return withContext(ioDispatcher) { fetch(api, latitude, longitude) }
    }
}
