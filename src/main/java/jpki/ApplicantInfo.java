package jpki;

import java.util.Map;

/**
 * The JPKI request a deep link brought in (AppPreferences.jpkiRequestUrl): its query parameters
 * by name, in link order. Empty when the link carried none, and then there is no result to
 * forward.
 */
public final class ApplicantInfo {
    public final Map<String, String> items;

    public ApplicantInfo(Map<String, String> items) {
        this.items = items;
    }
}
