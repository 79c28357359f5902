package app.measurement

import java.net.DatagramSocket
import java.net.InetAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import app.telemetry.RttMeasurementSetting

internal suspend fun resolveAndSend(
    session: SocketSessionImpl,
    config: RttMeasurementSetting,
    sock: DatagramSocket,
): Flow<List<Long>> {
    // Resolved once so both directions share one address; a failed lookup throws before any
    // traffic.
    val addr = InetAddress.getByName(config.destAddress.value)
    // Replies are matched to sends by payload bytes, e.g. sent at 1000 ns and received at 4000 ns
    // gives 3000.
    val received = session.receive(config.payloadSize, addr, config.destPort.value, sock)
    val sent = session.send(
        config.payloadSize,
        config.count,
        config.sendRecvIntervalMillis,
        addr,
        config.destPort.value,
        sock
    )
    // Round-trip times of the sent payloads that have been answered so far
    return combine(received, sent) { receivedAt, sentAt ->
        sentAt.mapNotNull { (payload, time) -> receivedAt[payload]?.minus(time) }
    }
}
