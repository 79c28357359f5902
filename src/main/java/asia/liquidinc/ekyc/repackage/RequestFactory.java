package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a request for an endpoint: its path and method, the caller's headers plus a JSON
 * content type when a body goes out, and the body.
 */
public final class RequestFactory {

    public static HttpRequest create(EndpointSpec spec, List<HttpHeader> headers, String body) {
        HttpRequest request = new HttpRequest(spec.getPath());
        request.method = spec.getStepCode();
        request.doOutput = spec.isAvailable();
        request.doInput = spec.isSkippable();
        ArrayList<HttpHeader> requestHeaders = new ArrayList<>(headers);
        if (body != null) {
            requestHeaders.add(new HttpHeader("Content-Type", "application/json"));
        }
        request.headers = requestHeaders;
        request.body = body;
        return request;
    }
}
