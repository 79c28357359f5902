package dapp

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.telephony.CellSignalStrengthCdma
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthTdscdma
import android.telephony.CellSignalStrengthWcdma
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.config.ReportSender
import app.di.ProviderRegistry
import app.prefs.AppPreferences
import app.request.ReportSource
import app.roaming.DataRoamingException
import app.telemetry.DeviceUuid
import app.widget.AnalyticsTracker
import app.widget.ServerBase
import dapp.stub.MeasurementServer
import dapp.stub.UdpEchoPeer
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.StartSupport
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.io.File
import java.util.UUID
import java.util.zip.ZipInputStream

/**
 * Jobs 42-43: an opted-in measurement run started by DAppModule measures location/network and
 * RTT against the echo peer, stores both, then exports, uploads and deletes the stored results,
 * all on what the app's start registers (its module, pointed at the measurement stand-in through
 * the server setting, and WorkManager with the module's configuration). The module's service
 * locator (RttMeasurer) keeps what it resolved for the process, so only one test here runs a whole
 * measurement.
 */
@RunWith(RobolectricTestRunner::class)
class MeasurementJobsTest {

    companion object {
        private val server = MeasurementServer()

        /** Before the app starts: the server setting names the stand-in; a new process has no registrations. */
        @BeforeClass @JvmStatic
        fun serverSetting() {
            System.setProperty(ServerBase.PROPERTY, server.baseUrl().removeSuffix("/api/v1/measure/"))
            ProviderRegistry.singletons.clear()
            StartSupport.resetWorkManager()
        }

        @AfterClass @JvmStatic
        fun closeServer() {
            server.close()
            System.clearProperty(ServerBase.PROPERTY)
        }
    }

    private val app = RuntimeEnvironment.getApplication() as MyDocomoApplication
    private val peer = UdpEchoPeer()
    private val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))

    @Before
    fun setUp() {
        StartSupport.firebase(app)
        AppPreferences.instance = null
        // A Japanese network and SIM, on a validated mobile network.
        telephony.setNetworkOperator("44010")
        telephony.setSimOperatorName("docomo")
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun tearDown() {
        peer.close()
        ProviderRegistry.singletons.clear()
        StartSupport.resetWorkManager()
    }

    @Test
    fun optedInRunMeasuresAndSendsResults() {
        server.useEchoPeer(peer, 32, 3, 1000L)
        AppPreferences.getInstance(app).setMeasurementOptIn(true)
        // The device's radio: location allowed, one registered LTE cell and its signal.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.READ_PHONE_STATE)
        val lteSignal = CellSignalStrengthLteBuilder.newBuilder().setRsrp(-100).setRsrq(-10).build()
        fun <T> none(type: Class<T>) = ReflectionHelpers.callConstructor(type)
        val signal = ReflectionHelpers.callConstructor(SignalStrength::class.java,
            from(CellSignalStrengthCdma::class.java, none(CellSignalStrengthCdma::class.java)),
            from(CellSignalStrengthGsm::class.java, none(CellSignalStrengthGsm::class.java)),
            from(CellSignalStrengthWcdma::class.java, none(CellSignalStrengthWcdma::class.java)),
            from(CellSignalStrengthTdscdma::class.java, none(CellSignalStrengthTdscdma::class.java)),
            from(CellSignalStrengthLte::class.java, lteSignal),
            from(CellSignalStrengthNr::class.java, none(CellSignalStrengthNr::class.java)))
        telephony.setAllCellInfo(listOf(CellInfoLteBuilder.newBuilder().setRegistered(true)
            .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("440").setMnc("10").setCi(1234).setTac(300).build())
            .setCellSignalStrength(lteSignal).build()))
        val module = DAppModule(app, AnalyticsTracker.INSTANCE)

        assertTrue(module.start(0))
        // A second start while the run is going starts nothing.
        assertFalse(module.start(0))
        val deadline = System.currentTimeMillis() + 20_000
        val workManager = WorkManager.getInstance(app)
        fun states() = workManager.getWorkInfosByTag("jp.co.ixvano.dappmodule.library.worker").get().map { it.state }
        while ((states().size < 3 || !states().all { it.isFinished }) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            // The radio reports its signal (to the callback the run registers).
            telephony.setSignalStrength(signal)
        }
        assertEquals(3, peer.echoed.get())
        assertEquals(List(3) { WorkInfo.State.SUCCEEDED }, states())
        assertEquals(3, module.schedulerStatus)
        // The uploaded zip (inside the multipart body) holds the run's row: SIM operator, 3 packets
        // sent, 3 answered, the LTE cell's id, area code and signal; the exported file is gone.
        assertEquals(1, server.uploads.size)
        val body = server.uploads[0]
        val zipStart = (0 until body.size).first { body[it] == 'P'.code.toByte() && body[it + 1] == 'K'.code.toByte() && body[it + 2] == 3.toByte() }
        val zip = ZipInputStream(body.inputStream(zipStart, body.size - zipStart))
        while (zip.nextEntry!!.name != "UdpRttResult.csv") { }
        val row = zip.bufferedReader().readLine().split(",")
        assertEquals(listOf("docomo", "3", "3", "1234", "300", "-100", "-10"), listOf(2, 7, 8, 22, 26, 28, 29).map { row[it] })
        assertFalse(File(app.filesDir, "temp").listFiles().orEmpty().any())
    }

    @Test
    fun withoutOptInNothingStarts() {
        AppPreferences.getInstance(app).setMeasurementOptIn(false)
        val module = DAppModule(app, AnalyticsTracker.INSTANCE)

        assertFalse(module.start(0))
        assertEquals(3, module.schedulerStatus)
        assertEquals(3, module.methodBStatus)
    }

    @Test
    fun roamingRttMeasurementFailsWithoutSending() = runBlocking {
        // A foreign network (MCC 310): nothing is sent, the failure is the measurement.
        telephony.setNetworkOperator("31026")
        val sender = ProviderRegistry.get(ReportSender::class.java) as ReportSender

        val measurement = sender.sendReport(ReportSource(DeviceUuid(UUID.randomUUID()))).last()

        assertTrue(measurement.error is DataRoamingException)
        assertEquals(0, peer.echoed.get())
    }
}
