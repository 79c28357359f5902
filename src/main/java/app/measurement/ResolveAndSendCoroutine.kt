package app.measurement

import java.net.DatagramSocket
import java.net.InetAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import app.telemetry.RttMeasurementSetting
import app.telemetry.TransceivedPacket

internal suspend fun resolveAndSend(
    session: SocketSessionImpl,
    config: RttMeasurementSetting,
    sock: DatagramSocket,
): Flow<List<TransceivedPacket>> {
    // Resolved once so both directions share one address; a failed lookup throws before any
    // traffic.
    val addr = InetAddress.getByName(config.address.value as String)
    // Replies are matched to sends by payload bytes, e.g. sent at 1000 ns and received at 4000 ns
    // gives 3000.
    val received = session.receive(config.packetByteSize, addr, config.port.value as Int, sock)
    val sent = session.send(
        config.packetByteSize,
        config.packetSendCount,
        config.packetWaitTimeMillis,
        addr,
        config.port.value as Int,
        sock
    )
    // The packets sent so far, each with its receive time once answered (the stored form; the
    // round-trip time is the difference)
    return combine(received, sent) { receivedAt, sentAt ->
        sentAt.map { (payload, time) -> TransceivedPacket(payload.hashCode(), time, receivedAt[payload]) }
    }
}
