/*
 * Stores one RTT measurement and one network measurement in a real Room database, then runs
 * LocationRepository.requestLocations over a MeasurementRepository. The returned text is a file
 * URI of a zip whose two CSV entries are checked by name and order. A second call must then return
 * null.
 */
package app.config

import android.app.Application
import androidx.room.Room
import app.api.ApiService
import app.dbtasks.AuthRequest
import app.dbtasks.MeasurementIdCodec
import app.measurement.Clock
import app.measurement.JsonEncoder
import app.measurement.MeasurementRepository
import app.measurement.NetworkMeasurement
import app.measurement.RttMeasurement
import app.telemetry.DeviceInfo
import app.telemetry.DeviceUuid
import app.telemetry.NetworkInfo2
import app.telemetry.NetworkStatus
import app.telemetry.RedactableValue
import app.telemetry.RttMeasurementSetting
import app.telemetry.TransceivedPacket
import jp.co.ixvano.dappmodule.library.data.source.local.database.DAppModuleDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import java.io.File
import java.net.URI
import java.util.UUID
import java.util.zip.ZipFile
import request.ExportRequest

/** Export (job 43, first step): stored results go into a zip of CSV files and leave the database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExportMeasurementResultTest {

    @Test
    fun storedResultsAreZippedAndDeleted() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val db = Room.databaseBuilder(app, DAppModuleDatabase::class.java, "d-app-module-database")
            .addTypeConverter(MeasurementIdCodec(JsonEncoder())).build()
        // The API service is only built for the repository's constructor; no test step calls it.
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build().create(ApiService::class.java)
        val repository = MeasurementRepository(app.filesDir, db, api, Clock(), CoroutineScope(Job()))
        val id = DeviceUuid(UUID.randomUUID())
        val setting = RttMeasurementSetting(32, 1, 500L, RedactableValue(0, 7), RedactableValue(0, "127.0.0.1"))
        AuthRequest.insertRttMeasurement(db.measurementResultDao, RttMeasurement(id, 1L, setting, null, listOf(TransceivedPacket(1, 0L, 2_000_000L))), 2L)
        AuthRequest.insertMeasurement(db.measurementResultDao, NetworkMeasurement(id, DeviceInfo("app", 3, 0, "1.0", "model", 35, "15"),
            Result.success(NetworkStatus(null)), Result.success(emptyList()), Result.success(emptyList()), Result.success(null),
            NetworkInfo2(13, null, null, null, "jp", "44010", "op", "44010", "sim", null)), 2L)

        // If the first export finds nothing, !! fails the test with a NullPointerException.
        val exported = LocationRepository(repository).requestLocations(ExportRequest(null, null, null))!!

        // File(URI(...)) needs an absolute file URI string; use closes the zip before the second
        // export.
        ZipFile(File(URI(exported.text))).use { zip ->
            assertEquals(listOf("UdpRttResult.csv", "UdpRtt.csv"), zip.entries().toList().map { it.name })
            // readLines counts every line, a header included if one is written, so the file must
            // hold exactly one line.
            val rows = zip.getInputStream(zip.getEntry("UdpRttResult.csv")).bufferedReader().readLines()
            assertEquals(1, rows.size)
        }
        // Nothing is left to export a second time.
        assertNull(LocationRepository(repository).requestLocations(ExportRequest(null, null, null)))
        db.close()
    }
}
