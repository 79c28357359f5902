package asia.liquidinc.ekyc.repackage;

import java.util.List;

/**
 * A KPI event for the session's log: its code text and the key/value pairs sent with it.
 */
public final class RequestPayload {
    public final String key;
    public final List params;

    public RequestPayload(String key, List params) {
        this.key = key;
        this.params = params;
    }
}
