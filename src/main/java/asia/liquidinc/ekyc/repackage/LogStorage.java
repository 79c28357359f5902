package asia.liquidinc.ekyc.repackage;

import java.io.IOException;
import java.util.Arrays;

/**
 * Sends log uploads to the session's verification server, with the upload's id: UX logs (taps,
 * sensors) to /ux_logs, client logs to /client_logs; a refused upload throws.
 */
public final class LogStorage {
    public final LogHelper helper;
    public final RequestFactory requestFactory;

    public LogStorage(LogHelper helper, RequestFactory requestFactory) {
        this.helper = helper;
        this.requestFactory = requestFactory;
    }

    public final void send(TapLogRequest request) throws IOException {
        send(LogEndpoint.UX_LOGS, request);
    }

    public final void send(LogEndpoint endpoint, TapLogRequest request) throws IOException {
        HttpClient client = new HttpClient(request.credentials.label, new EmptyGuard());
        HttpResponse response = client.execute(RequestFactory.create(endpoint, Arrays.asList(
                new HttpHeader("X-Ekyc-Request-Token", request.credentials.token),
                new HttpHeader("X-Ekyc-Api-Version", "1.0.0"),
                new HttpHeader("X-Ekyc-Request-Id", request.requestId),
                new HttpHeader("User-Agent", UserAgents.get())), request.body));
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.statusCode);
        }
    }
}
