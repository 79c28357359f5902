/*
 * Closes the socket, first waiting the interval only after error-free completion.
 */
package app.measurement

import java.net.DatagramSocket
import kotlinx.coroutines.delay

internal suspend fun closeSocket(error: Throwable?, sendRecvIntervalMillis: Long, sock: DatagramSocket) {
    if (error == null) {
        delay(sendRecvIntervalMillis)
    }
    sock.close()
}
