/*
 * Runs SocketSessionImpl, created over a Retrofit ApiService on a local MeasurementServer's base
 * URL, against a UDP target on loopback. The last value of the flow returned by run is taken as
 * the final packet list. With an echoing peer, every probe gets a receive time and the peer counts
 * one echo per probe. With a bound socket that never replies, the single probe is still reported,
 * but with no receive time.
 */
package app.measurement

import app.api.ApiService
import app.telemetry.RedactableValue
import app.telemetry.RttMeasurementSetting
import dapp.stub.MeasurementServer
import dapp.stub.UdpEchoPeer
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Test
import retrofit2.Retrofit
import java.net.DatagramSocket

/** The RTT probe: every packet answered by the peer gets its receive time, a lost one none. */
class SocketSessionTest {

    /**
     * The Retrofit instance has only a base URL and no converter factory, and a new session is
     * built for each test.
     */
    private fun session(server: MeasurementServer) =
        SocketSessionImpl(Retrofit.Builder().baseUrl(server.baseUrl()).build().create(ApiService::class.java))

    @Test
    fun echoedProbesAreTimed() = runBlocking {
        MeasurementServer().use { server ->
            UdpEchoPeer().use { peer ->
                val setting = RttMeasurementSetting(32, 3, 300L, RedactableValue(0, peer.port()), RedactableValue(0, peer.address()))
                // last() waits for the flow to complete. The setting's 3 yields three packets, and
                // the peer's echo count must match that.
                val packets = session(server).run(setting).last()
                assertEquals(3, packets.size)
                packets.forEach { assertNotNull(it.receivedTimeNanos) }
                assertEquals(3, peer.echoed.get())
            }
        }
    }

    @Test
    fun unansweredProbeHasNoReceiveTime() = runBlocking {
        MeasurementServer().use { server ->
            // A bound socket that never answers.
            DatagramSocket(0, java.net.InetAddress.getLoopbackAddress()).use { silent ->
                val setting = RttMeasurementSetting(16, 1, 100L, RedactableValue(0, silent.localPort), RedactableValue(0, "127.0.0.1"))
                // run still completes when nothing answers. The packet is kept in the list with a
                // null receive time instead of being dropped.
                val packets = session(server).run(setting).last()
                assertEquals(1, packets.size)
                assertNull(packets[0].receivedTimeNanos)
            }
        }
    }
}
