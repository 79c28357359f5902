/*
 * Calls the API and then converts the reply, capturing any exception from either step as a failed
 * Result.
 */
package app.measurement

import app.api.ApiService
import app.telemetry.RttSetting as WeatherResponse

internal suspend fun fetch(api: ApiService, latitude: String, longitude: String): Result<WeatherResponse> {
    return runCatching {
        api.getSetting(latitude, longitude)
    }.mapCatching { it.toWeatherResponse() }
}
