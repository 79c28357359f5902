package asia.liquidinc.ekyc.repackage;

import java.util.Collections;
import java.util.List;

/**
 * One request to the verification server: a path under the client's base URL, the method code
 * (0 GET, 1 POST, 2 DELETE, 3 PUT), whether a body is written and a response body read, the
 * headers and the body.
 */
public final class HttpRequest {
    public final String path;
    public int method;
    public boolean doOutput;
    public boolean doInput;
    public List<HttpHeader> headers = Collections.emptyList();
    public String body;
    /** A body that is not text (a multipart form); written instead of body when set. */
    public byte[] rawBody;

    public HttpRequest(String path) {
        this.path = path;
    }

    public final String methodName() {
        switch (method) {
            case 1:
                return "POST";
            case 2:
                return "DELETE";
            case 3:
                return "PUT";
            default:
                return "GET";
        }
    }
}
