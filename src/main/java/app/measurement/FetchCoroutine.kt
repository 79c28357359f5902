package app.measurement

import androidx.fragment.app.m_2
import model.WeatherResponse
import remote.ApiService

/**
 * Exceptions from the request or the conversion become a failed Result instead of propagating.
 */
internal suspend fun fetch(api: ApiService, latitude: String, longitude: String): Result<WeatherResponse> {
    return runCatching {
        m_2.p(api.request(latitude, longitude))
    }.mapCatching { it.toWeatherResponse() }
}
