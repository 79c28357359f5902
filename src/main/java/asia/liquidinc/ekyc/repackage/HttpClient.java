/*
 * Sends one request to the server over HttpURLConnection and returns its status code and body
 * text. buildHeaders gives the token, API version and user-agent headers; execute joins the base
 * URL to the request path, sets the method, timeouts and headers, writes any body, then reads the
 * response as UTF-8. The connection is disconnected whether execute returns or throws.
 */
package asia.liquidinc.ekyc.repackage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Sends requests to the verification server at baseUrl (the URL the app passes to
 * LiquidSdk.startVerify) and returns status and body.
 */
public final class HttpClient {
    public final String baseUrl;
    public final EmptyGuard config;

    public HttpClient(String baseUrl, EmptyGuard config) {
        this.baseUrl = baseUrl;
        this.config = config;
    }

    public final List<HttpHeader> buildHeaders(String token, String apiVersion) {
        return Arrays.asList(new HttpHeader("X-Ekyc-Request-Token", token),
                new HttpHeader("X-Ekyc-Api-Version", apiVersion),
                new HttpHeader("User-Agent", UserAgents.get()));
    }

    public final HttpResponse execute(HttpRequest request) throws IOException {
        // Drops one trailing slash: a base ending ".../v1/" and path "/documents" give
        // ".../v1/documents".
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        HttpURLConnection connection = (HttpURLConnection) new URL(base + request.path).openConnection();
        try {
            connection.setRequestMethod(request.methodName());
            // Both limits are 30 seconds, given in milliseconds.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            for (HttpHeader header : request.headers) {
                // A header with a null value is left out rather than sent empty.
                if (header.value != null) {
                    connection.setRequestProperty(header.name, header.value);
                }
            }
            if (request.doOutput && (request.body != null || request.rawBody != null)) {
                connection.setDoOutput(true);
                // rawBody takes precedence; otherwise the text body is encoded as UTF-8.
                byte[] bytes = request.rawBody != null ? request.rawBody : request.body.getBytes(StandardCharsets.UTF_8);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = connection.getResponseCode();
            String body = null;
            if (request.doInput) {
                // Status 400 and above reads the error stream; when that stream is null, the body
                // stays null.
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                body = in == null ? null : readAll(in);
            }
            return new HttpResponse(code, body);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads to the end of the stream in 4 KB chunks, closes the stream, and decodes the bytes as
     * UTF-8.
     */
    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
