/*
 * Contract that every request implements. getUrl and the header check are required, while method,
 * headers and body default to POST, an empty map and an empty string.
 */
package app.api;

import java.util.HashMap;
import java.util.Map;

public interface HttpRequest {
    String getUrl();
    default String getMethod() {
        return "POST";
    }
    default HashMap getHeaders() {
        return new HashMap();
    }
    default String getBody() {
        return "";
    }
    boolean hasRequiredHeaders(Map map);

}
