/*
 * Overwrites each buffer in place with bytes from a new SecureRandom and emits it as a packet to
 * the fixed destination.
 */
package app.measurement

import java.net.DatagramPacket
import java.net.InetAddress
import java.security.SecureRandom
import kotlinx.coroutines.flow.FlowCollector

class UdpRandomSender(
    private val delegate: FlowCollector<DatagramPacket>,
    private val payloadSize: Int,
    private val destAddress: InetAddress,
    private val destPort: Int,
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        SecureRandom().nextBytes(value)
        // The buffer must hold at least payloadSize bytes, or this constructor throws.
        val packet = DatagramPacket(
            value,
            payloadSize,
            destAddress,
            destPort
        )
        delegate.emit(packet)
    }
}
