/*
 * Runs the Wi-Fi network-callback source under Robolectric through both of its paths. With
 * ACCESS_FINE_LOCATION denied, collecting fails with PermissionNotGrantedException naming that
 * permission, and no ConnectivityManager callback is registered. With the permission granted, one
 * callback is registered; once that callback is handed a network whose capabilities include
 * TRANSPORT_WIFI, the first WifiNetworkInfo emitted carries the WifiManager connection info. After
 * that value the registration list is empty again. The wifiInfos helper wraps
 * NetworkCallbackFlow.collect in a callbackFlow so that each test can take the first value.
 */
package app.measurement

import android.Manifest
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import org.robolectric.RuntimeEnvironment
import app.measurement.errors.PermissionNotGrantedException
import app.telemetry.WifiNetworkInfo
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo

/** The Wi-Fi reading of a location-and-network measurement: fine location gates the callback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkCallbackFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = app.getSystemService(ConnectivityManager::class.java)
    private val wifi = app.getSystemService(WifiManager::class.java)

    /**
     * callbackFlow supplies the producer scope that collect sends into. first() cancels collection
     * after one value, and the second test then expects no callback to remain.
     */
    private fun wifiInfos() = callbackFlow {
        // The PermissionChecker is built over the same application whose permissions the tests
        // grant or deny through its shadow.
        NetworkCallbackFlow(WifiStateSource(connectivity, wifi, BuildInfoRepository(), PermissionChecker(app))).collect(this)
    }

    @Test
    fun withoutFineLocationNothingIsRegistered() = runBlocking {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // runCatching keeps the exception thrown from first() so its type and permission can be
        // checked.
        val error = runCatching { wifiInfos().first() }.exceptionOrNull()
        assertTrue(error is PermissionNotGrantedException)
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, (error as PermissionNotGrantedException).permission)
        // An empty callback list shows the permission check runs before any registration.
        assertTrue(shadowOf(connectivity).networkCallbacks.isEmpty())
    }

    @Test
    fun aWifiNetworkGivesItsConnectionAndUnregistersAfterward() = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setRssi(-55)
        shadowOf(info).setSSID("home")
        shadowOf(info).setBSSID("12:34:56:78:9a:bc")
        shadowOf(wifi).setConnectionInfo(info)
        val network = ShadowNetwork.newInstance(7)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(network, caps)

        // Starting UNDISPATCHED runs the collector on this thread until it first suspends, so
        // collection is already under way when yield is reached.
        val first = async(start = CoroutineStart.UNDISPATCHED) { wifiInfos().first() }
        // yield lets pending work on runBlocking's event loop run, so the callback is registered
        // before the shadow's list is read. single() fails if there are zero or several callbacks.
        yield()
        val callback = shadowOf(connectivity).networkCallbacks.single()
        // The test calls the registered callback itself, using network 7, whose capabilities were
        // set to Wi-Fi above.
        callback.onAvailable(network)
        // The 5-second timeout makes a missing emission fail the test instead of hanging it.
        val got: WifiNetworkInfo = withTimeout(5_000) { first.await() }

        assertEquals(-55, got.rssi)
        assertEquals("12:34:56:78:9a:bc", got.bssid)
        // contains rather than equals allows for the double quotes that Android can put around an
        // SSID.
        assertTrue(got.ssid!!.contains("home"))
        assertTrue(shadowOf(connectivity).networkCallbacks.isEmpty())
    }
}
