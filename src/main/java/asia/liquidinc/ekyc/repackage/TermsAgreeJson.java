/*
 * Serializes a terms-agreement event into a JSON string with the fixed event id "terms_agree" and
 * five fields copied from the event's TermsTimestamps payload.
 */
package asia.liquidinc.ekyc.repackage;

import org.json.JSONException;
import org.json.JSONObject;

public final class TermsAgreeJson {
    public static String toJson(final AccountManager event) {
        try {
            final JSONObject jsonObj = new JSONObject();
            try {
                // An eventType of 0 throws NullPointerException before any field is added.
                if (event.eventType == 0) {
                    throw new NullPointerException();
                }
                jsonObj.put("eventId", "terms_agree");
                final TermsTimestamps termsTimestamps = event.payload;
                jsonObj.put("currentTimeMillis", termsTimestamps.currentTimeMillis);
                jsonObj.put("elapsedTimeSeconds", termsTimestamps.elapsedTimeSeconds);
                jsonObj.put("termsAndPolicyUrl", termsTimestamps.termsAndPolicyUrl);
                jsonObj.put("termsOfServiceVersion", termsTimestamps.termsOfServiceVersion);
                jsonObj.put("privacyPolicyVersion", termsTimestamps.privacyPolicyVersion);

                return jsonObj.toString();
            } catch (final JSONException e) {
                // JSON failures become a TermsJsonException carrying the same message.
                throw new TermsJsonException(e.getMessage());
            }
        } catch (final Throwable thrown) {
            // Every throwable, including the TermsJsonException and NullPointerException above, is
            // rethrown as the same object; the throw keyword here never receives a value, because
            // rethrowUnchecked always throws.
            throw rethrowUnchecked(thrown);
        }
    }

    // Lets a checked exception leave the method without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
