/*
 * Routes each request in `handle` by checking, in order: maintenance mode, then the
 * `X-Ekyc-Api-Version` header, then the method and path. Only `POST /applicants` checks the API
 * key; it creates an applicant through `addApplicant`, the same call a test can make directly.
 * `PUT /applicants/{id}/confirm` finds the applicant by path id, then checks the request token and
 * API version `1.1.0`, and succeeds only after `PUT /applicant_agreements/agree` has sent versions
 * 3 and 2. The other routes find the applicant by request token alone. The handlers never set
 * `ocr`, so `GET /ocr_results` answers `in_progress` until something outside them sets it. A
 * malformed JSON body gets 400 with an empty object.
 */
package ekycserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the eKYC verification server, which cannot be had here. Listens on 127.0.0.1 (a
 * free port) and answers the SDK's requests from what it keeps: applicants with their request
 * token, confirmation and terms agreement, the OCR fields read from each applicant's document,
 * the document each applicant declared (POST /documents) and the logs sent. Requests must carry
 * the X-Ekyc-* headers the SDK's clients send. The app reaches it through the base URL it
 * passes to LiquidSdk.startVerify ({@link #baseUrl()}).
 */
public final class EkycServer {

    public static final class Applicant {
        public final String id;
        public final String token;
        public boolean termsAgreed;
        public boolean confirmed;
        /** OCR fields read from the applicant's document; null while the server is still reading. */
        public JSONObject ocr;
        /** The document the applicant started to send (POST /documents), as the SDK declared it. */
        public JSONObject document;

        Applicant(String id, String token) {
            this.id = id;
            this.token = token;
        }
    }

    /** Versions of the terms of service and privacy policy the applicants are asked to agree to. */
    public static final int TERMS_VERSION = 3;
    public static final int PRIVACY_VERSION = 2;
    private static final Pattern CONFIRM = Pattern.compile("/applicants/([^/]+)/confirm");

    public final String apiKey;
    public final Map<String, Applicant> applicants = new ConcurrentHashMap<>();
    public final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    /** While set, every request is answered 503 with this title and message. */
    public volatile String[] maintenance;

    private final HttpServer server;

    public EkycServer(String apiKey) throws IOException {
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Registers an applicant as the app's own server does before the app calls startVerify. */
    public Applicant addApplicant(String id) {
        Applicant applicant = new Applicant(id, UUID.randomUUID().toString());
        applicants.put(id, applicant);
        return applicant;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String body = read(exchange.getRequestBody());
            if (maintenance != null) {
                send(exchange, 503, new JSONObject().put("error_code", "SE10002")
                        .put("title", maintenance[0]).put("message", maintenance[1]));
                return;
            }
            if (header(exchange, "X-Ekyc-Api-Version") == null) {
                send(exchange, 400, error("missing_api_version"));
                return;
            }
            Matcher confirm = CONFIRM.matcher(path);
            if ("POST".equals(method) && "/applicants".equals(path)) {
                if (!apiKey.equals(header(exchange, "X-Ekyc-Api-Key"))) {
                    send(exchange, 401, error("invalid_api_key"));
                    return;
                }
                Applicant applicant = addApplicant(new JSONObject(body).getString("applicantId"));
                send(exchange, 201, new JSONObject().put("token", applicant.token));
            } else if ("PUT".equals(method) && confirm.matches()) {
                Applicant applicant = applicants.get(confirm.group(1));
                if (applicant == null || !applicant.token.equals(header(exchange, "X-Ekyc-Request-Token"))) {
                    send(exchange, 401, error("invalid_token"));
                } else if (!"1.1.0".equals(header(exchange, "X-Ekyc-Api-Version"))) {
                    send(exchange, 400, error("unsupported_api_version"));
                } else if (!applicant.termsAgreed) {
                    send(exchange, 403, error("SE60001"));
                } else {
                    applicant.confirmed = true;
                    send(exchange, 200, new JSONObject());
                }
            } else {
                Applicant applicant = byToken(header(exchange, "X-Ekyc-Request-Token"));
                if (applicant == null) {
                    send(exchange, 401, error("invalid_token"));
                } else if ("POST".equals(method) && "/applicant_agreements".equals(path)) {
                    String terms = baseUrl() + "/terms";
                    send(exchange, 201, new JSONObject().put("termsVersion", TERMS_VERSION).put("privacyVersion", PRIVACY_VERSION)
                            .put("urls", new JSONObject().put("ja", terms + "?lang=ja").put("en", terms + "?lang=en"))
                            .put("prefaces", new JSONObject().put("ja", "本人確認サービス").put("en", "identity verification"))
                            .put("agreement", new JSONObject().put("required", true).put("agreed", applicant.termsAgreed)));
                } else if ("PUT".equals(method) && "/applicant_agreements/agree".equals(path)) {
                    JSONObject agreement = new JSONObject(body);
                    if (agreement.optInt("termsVersion") != TERMS_VERSION || agreement.optInt("privacyVersion") != PRIVACY_VERSION) {
                        send(exchange, 400, error("version_mismatch"));
                        return;
                    }
                    applicant.termsAgreed = true;
                    send(exchange, 200, new JSONObject());
                } else if ("GET".equals(method) && "/ocr_results".equals(path)) {
                    if (applicant.ocr == null) {
                        send(exchange, 200, new JSONObject().put("status", "in_progress"));
                    } else {
                        send(exchange, 200, new JSONObject().put("status", "done").put("ocr", applicant.ocr));
                    }
                } else if ("POST".equals(method) && "/documents".equals(path)) {
                    JSONObject document = new JSONObject(body);
                    if (!document.has("idDocType")) {
                        send(exchange, 400, error("missing_id_doc_type"));
                        return;
                    }
                    applicant.document = document;
                    send(exchange, 201, new JSONObject());
                } else if ("POST".equals(method) && ("/client_logs".equals(path) || "/ux_logs".equals(path))) {
                    logs.add(path + " " + body);
                    send(exchange, 201, new JSONObject());
                } else {
                    send(exchange, 404, error("not_found"));
                }
            }
        } catch (JSONException e) {
            send(exchange, 400, new JSONObject());
        } finally {
            exchange.close();
        }
    }

    private Applicant byToken(String token) {
        if (token == null) {
            return null;
        }
        for (Applicant applicant : applicants.values()) {
            if (applicant.token.equals(token)) {
                return applicant;
            }
        }
        return null;
    }

    private static String header(HttpExchange exchange, String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    private static JSONObject error(String code) {
        try {
            return new JSONObject().put("error_code", code);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
