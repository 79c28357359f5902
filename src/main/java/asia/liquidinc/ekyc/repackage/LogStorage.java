package asia.liquidinc.ekyc.repackage;

import java.io.IOException;
import java.util.Arrays;

/**
 * Sends UX log uploads (POST /ux_logs) to the session's verification server, with the upload's
 * id; a refused upload throws.
 */
public final class LogStorage {
    public final LogHelper helper;
    public final RequestFactory requestFactory;

    public LogStorage(LogHelper helper, RequestFactory requestFactory) {
        this.helper = helper;
        this.requestFactory = requestFactory;
    }

    public final void send(TapLogRequest request) throws IOException {
        HttpClient client = new HttpClient(request.credentials.label, new EmptyGuard());
        HttpResponse response = client.execute(RequestFactory.create(UxLogEndpoint.INSTANCE, Arrays.asList(
                new HttpHeader("X-Ekyc-Request-Token", request.credentials.token),
                new HttpHeader("X-Ekyc-Api-Version", "1.0.0"),
                new HttpHeader("X-Ekyc-Request-Id", request.requestId),
                new HttpHeader("User-Agent", UserAgents.get())), request.body));
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.statusCode);
        }
    }

    /** POST /ux_logs with a body and an answer read. */
    private enum UxLogEndpoint implements EndpointSpec {
        INSTANCE;

        @Override
        public String getPath() {
            return "/ux_logs";
        }

        @Override
        public int getStepCode() {
            return 1;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public boolean isSkippable() {
            return true;
        }
    }
}
