// Stand-in for the measurement module's HTTP API (base URL ".../api/v1/measure/"): answers the
// RTT setting request with a setting that points at a UdpEchoPeer on 127.0.0.1, and stores every
// uploaded result zip. Runs on 127.0.0.1 with the JDK's HTTP server.
package dapp.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MeasurementServer implements AutoCloseable {
    private final HttpServer server;

    /** JSON answered to GET setting; null answers 404. */
    public volatile String settingJson;

    /** HTTP status answered to uploads. */
    public volatile int uploadStatus = 200;

    /** Bodies of the uploads received, in order. */
    public final List<byte[]> uploads = new CopyOnWriteArrayList<>();

    public MeasurementServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/measure/setting", this::setting);
        server.createContext("/api/v1/measure/upload", this::upload);
        server.start();
    }

    /** Setting pointing at the given echo peer. */
    public void useEchoPeer(UdpEchoPeer peer, int packetByteSize, int packetSendCount, long packetWaitTimeMillis) {
        settingJson = "{\"setting\":{\"packetByteSize\":" + packetByteSize + ",\"packetSendCount\":" + packetSendCount
                + ",\"packetWaitTimeMillis\":" + packetWaitTimeMillis + ",\"port\":" + peer.port()
                + ",\"address\":\"" + peer.address() + "\"}}";
    }

    /** Base URL to put in the module's setting, ending with a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/measure/";
    }

    private void setting(HttpExchange exchange) throws IOException {
        String json = settingJson;
        if (json == null) {
            answer(exchange, 404, new byte[0]);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            answer(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, new byte[0]);
            return;
        }
        try (InputStream in = exchange.getRequestBody()) {
            uploads.add(in.readAllBytes());
        }
        answer(exchange, uploadStatus, new byte[0]);
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
