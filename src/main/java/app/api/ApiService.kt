package app.api

import app.measurement.SettingEnvelope
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The measurement module's server API, relative to its base URL: the RTT setting for the
 * operator the device is on, and the upload of an exported result zip.
 */
interface ApiService {

    @GET("setting")
    suspend fun getSetting(
        @Query("simOperatorName") simOperatorName: String,
        @Query("networkCountryIso") networkCountryIso: String,
    ): SettingEnvelope

    @POST("upload")
    suspend fun upload(@Body body: MultipartBody)
}
