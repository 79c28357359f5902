// Stand-in for the measurement module's UDP echo peer (the RTT target named by the remote
// setting). Listens on 127.0.0.1 and sends every datagram back to its sender with the same
// payload, so round-trip times are measured for real.
package dapp.stub;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;

public final class UdpEchoPeer implements AutoCloseable {
    private final DatagramSocket socket;
    private final Thread thread;

    /** Datagrams answered so far. */
    public final AtomicInteger echoed = new AtomicInteger();

    public UdpEchoPeer() throws IOException {
        this.socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        this.thread = new Thread(this::serve, "udp-echo-peer");
        this.thread.setDaemon(true);
        this.thread.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public String address() {
        return socket.getLocalAddress().getHostAddress();
    }

    private void serve() {
        byte[] buffer = new byte[65535];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                socket.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
                echoed.incrementAndGet();
            } catch (IOException e) {
                // closed
            }
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}
