package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

import ocspresponder.AndroidCaStore;
import ocspresponder.OcspResponderServer;

/**
 * Stand-in for the app's API server (its account, fee and configuration API and the push
 * registration API), which cannot be had here. An HTTPS server on 127.0.0.1 (a free port) whose
 * certificate the OCSP stand-in issues and vouches for, and whose CA the stand-in system CA store
 * trusts, as the app's ApiRequest accepts HTTPS only and checks revocation. {@link #start} also
 * sets the app's server setting (app.widget.ServerBase, system property "app.server.base") to
 * {@link #baseUrl()}, so UrlTable's URLs point here.
 *
 * It answers from what it keeps and from the request:
 * - POST .../regist_push_key (push registration, the body RegistrationRequest builds): checks
 *   service_id, package_name and platform "02", gives a new data_id when none is sent, keeps the
 *   registration id and permission flag per data_id, and answers result, data_id,
 *   registration_id and permission_flag ("100000000" for a request it cannot take);
 * - GET .../dims_mydapp_control.json: the app-control values it holds (versionup,
 *   optional_versionup and their wordings), as JSON;
 * - GET of any other path: the file put under that path (configuration JSON, screen archives),
 *   404 when there is none.
 * Every request is recorded (method, path, User-Agent).
 */
public final class ApiServer implements AutoCloseable {

    public static final class Registration {
        public final String dataId;
        public String serviceId;
        public String registrationId;
        public String permissionFlag;
        public String appVersionCode;

        Registration(String dataId) {
            this.dataId = dataId;
        }
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final String userAgent;
        public final String body;

        Request(String method, String path, String userAgent, String body) {
            this.method = method;
            this.path = path;
            this.userAgent = userAgent;
            this.body = body;
        }
    }

    public final OcspResponderServer ocsp;
    public final HttpsServer server;
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    public final Map<String, Registration> registrations = new ConcurrentHashMap<>();
    /** Files served by path (without the leading slash). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** App-control values; null leaves the key out. */
    public volatile Integer versionUp;
    public volatile String versionUpWording;
    public volatile Integer optionalVersionUp;
    public volatile String optionalVersionUpWording;
    private final AtomicLong dataIds = new AtomicLong(1);

    private ApiServer(OcspResponderServer ocsp) throws Exception {
        this.ocsp = ocsp;
        KeyStore issued = ocsp.issue("127.0.0.1");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(issued, new char[0]);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, new SecureRandom());
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", this::answer);
    }

    /** Starts the server with its own OCSP stand-in, trusts its CA and points the app here. */
    public static ApiServer start() throws Exception {
        OcspResponderServer ocsp = new OcspResponderServer();
        AndroidCaStore.trust(ocsp.caCert);
        ApiServer api = new ApiServer(ocsp);
        api.server.start();
        System.setProperty("app.server.base", api.baseUrl());
        return api;
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    public void putFile(String path, String content) {
        files.put(path, content.getBytes(StandardCharsets.UTF_8));
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            requests.add(new Request(method, path, exchange.getRequestHeaders().getFirst("User-Agent"), body));
            String name = path.startsWith("/") ? path.substring(1) : path;
            if ("POST".equals(method) && name.endsWith("/regist_push_key")) {
                send(exchange, 200, "application/json", register(body).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(method) && name.endsWith("/dims_mydapp_control.json")) {
                send(exchange, 200, "application/json", appControl().getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(method) && files.containsKey(name)) {
                send(exchange, 200, name.endsWith(".zip") ? "application/zip" : "application/json", files.get(name));
            } else {
                send(exchange, 404, null, null);
            }
        } finally {
            exchange.close();
        }
    }

    private String register(String body) {
        JSONObject answer = new JSONObject();
        try {
            JSONObject request;
            try {
                request = new JSONObject(body);
            } catch (JSONException e) {
                return answer.put("result", "100000000").toString();
            }
            String serviceId = request.optString("service_id", "");
            if (serviceId.isEmpty() || request.optString("package_name", "").isEmpty()
                    || !"02".equals(request.optString("platform"))) {
                return answer.put("result", "100000000").toString();
            }
            String dataId = request.optString("data_id", "");
            if (dataId.isEmpty() || !registrations.containsKey(dataId)) {
                dataId = dataId.isEmpty() ? String.format("%010d", dataIds.getAndIncrement()) : dataId;
                registrations.put(dataId, new Registration(dataId));
            }
            Registration registration = registrations.get(dataId);
            registration.serviceId = serviceId;
            if (request.has("registration_id")) {
                registration.registrationId = request.getString("registration_id");
            }
            if (request.has("permission_flag")) {
                registration.permissionFlag = request.getString("permission_flag");
            }
            if (request.has("app_ver_code")) {
                registration.appVersionCode = request.getString("app_ver_code");
            }
            answer.put("result", "000000000");
            answer.put("data_id", dataId);
            if (registration.registrationId != null) {
                answer.put("registration_id", registration.registrationId);
            }
            if (registration.permissionFlag != null) {
                answer.put("permission_flag", registration.permissionFlag);
            }
            return answer.toString();
        } catch (JSONException e) {
            return "{\"result\":\"999999999\"}";
        }
    }

    private String appControl() {
        JSONObject control = new JSONObject();
        try {
            if (versionUp != null) {
                control.put("versionup", String.valueOf(versionUp));
            }
            if (versionUpWording != null) {
                control.put("versionup_wording", versionUpWording);
            }
            if (optionalVersionUp != null) {
                control.put("optional_versionup", String.valueOf(optionalVersionUp));
            }
            if (optionalVersionUpWording != null) {
                control.put("optional_versionup_wording", optionalVersionUpWording);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return control.toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
        ocsp.close();
        System.clearProperty("app.server.base");
    }
}
