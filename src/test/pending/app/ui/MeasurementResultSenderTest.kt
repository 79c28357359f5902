package app.ui

import android.app.Application
import android.os.Looper
import android.content.Context
import android.telephony.TelephonyManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.MeasurementModule
import app.di.ProviderEntry
import app.di.ProviderRegistry
import app.dbtasks.AuthRequest
import app.measurement.RttMeasurement
import app.telemetry.DeviceUuid
import app.telemetry.RedactableValue
import app.telemetry.RttMeasurementSetting
import app.telemetry.TransceivedPacket
import dapp.stub.MeasurementServer
import jp.co.ixvano.dappmodule.library.data.source.local.database.DAppModuleDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.UUID

/**
 * Job 43: the result sender's chain (export, upload, delete) runs in WorkManager with the module's
 * worker factory, and the stored result reaches the upload stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeasurementResultSenderTest {

    private val server = MeasurementServer()
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        ProviderRegistry.providers.clear()
        ProviderRegistry.singletons.clear()
        ProviderRegistry.providers[Context::class.java] = ProviderEntry({ app }, true)
        MeasurementModule(app, server.baseUrl())(ProviderRegistry)
        val configuration = ProviderRegistry.get(Configuration::class.java) as Configuration
        // WorkManager as the app starts it, its work run on the calling thread.
        WorkManager.initialize(app, Configuration.Builder().setWorkerFactory(configuration.workerFactory)
            .setExecutor { it.run() }.setTaskExecutor { it.run() }.build())
        // A Japanese network: the upload's roaming check passes.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkOperator("44010")
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun storedResultIsExportedUploadedAndDeleted() = runBlocking {
        val db = ProviderRegistry.get(DAppModuleDatabase::class.java) as DAppModuleDatabase
        val setting = RttMeasurementSetting(32, 1, 500L, RedactableValue(0, 7), RedactableValue(0, "127.0.0.1"))
        AuthRequest.insertRttMeasurement(db.measurementResultDao,
            RttMeasurement(DeviceUuid(UUID.randomUUID()), 1L, setting, null, listOf(TransceivedPacket(1, 0L, 2_000_000L))), 2L)

        MeasurementResultSender().get()
        val workManager = WorkManager.getInstance(app)
        // Export waits for storage, upload for a network: Robolectric's device has both.
        shadowOf(Looper.getMainLooper()).idle()

        val states = workManager.getWorkInfosByTag("jp.co.ixvano.dappmodule.library.worker").get().map { it.state }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED), states)
        assertEquals(1, server.uploads.size)
        // The zip went out and the temp folder of exports is gone.
        assertFalse(File(app.filesDir, "temp").exists())
    }
}
