/*
 * Measures UDP round trips on one socket: send emits the growing list of random payloads with
 * their send times, receive emits the growing map of reply payloads to receive times, and
 * resolveAndSend combines both while they run. Closing the socket once sending completes is what
 * ends receiving.
 */
package app.measurement

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.withContext
import app.api.ApiService
import app.telemetry.RttMeasurementSetting
import app.telemetry.TransceivedPacket

class SocketSessionImpl(
    private val api: ApiService,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Opens the socket on the I/O dispatcher; upstream work runs on the default dispatcher, and
     * conflate leaves a slow collector only the latest list.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun run(config: RttMeasurementSetting): Flow<List<TransceivedPacket>> {
        val sockets = withContext(ioDispatcher) { flowOf(DatagramSocket()) }
        return sockets
            .flatMapConcat { sock -> resolveAndSend(this, config, sock) }
            .flowOn(defaultDispatcher)
            .conflate()
    }

    internal suspend fun receive(
        payloadSize: Int,
        destAddress: InetAddress,
        destPort: Int,
        sock: DatagramSocket
    ): Flow<Map<List<Byte>, Long>> =
        flow {
            // Receives replies until the socket has been closed
            while (!sock.isClosed) {
                // Each reply gets a fresh payloadSize buffer, and longer datagrams are truncated
                // to it.
                val packet = DatagramPacket(ByteArray(payloadSize), payloadSize, destAddress, destPort)
                try {
                    withContext(ioDispatcher) { sock.receive(packet) }
                } catch (e: SocketException) {
                    // Send's completion closes the socket, so the blocked receive throws and the
                    // flow ends.
                    break
                }
                // A List key compares by content, so it matches send's payloads; a repeated
                // payload overwrites its earlier time.
                emit(packet.data.copyOf(packet.length).toList() to System.nanoTime())
            }
        }.scan(emptyMap()) { received, reply -> received + reply }

    internal suspend fun send(
        payloadSize: Int,
        count: Int,
        sendRecvIntervalMillis: Long,
        destAddress: InetAddress,
        destPort: Int,
        sock: DatagramSocket
    ): Flow<List<Pair<List<Byte>, Long>>> {
        // Attempt 0 goes out at once and each later one after 100 ms, whatever
        // sendRecvIntervalMillis is.
        val payloads = (0 until count).asFlow()
            .onEach { delayedRetry(it, 100L) }
            .map { ByteArray(payloadSize) }
        return flow { payloads.collect(UdpRandomSender(this, payloadSize, destAddress, destPort)) }
            .map { packet ->
                withContext(ioDispatcher) { sock.send(packet) }
                // The time is taken after the send returns, on the same nanoTime clock that
                // receive uses.
                packet.data.copyOf(packet.length).toList() to System.nanoTime()
            }
            .onCompletion { error -> closeSocket(error, sendRecvIntervalMillis, sock) }
            .scan(emptyList()) { sent, request -> sent + request }
    }
}
