package jpki;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's helper for JPKI results; AnalyticsTracker keys the "jpki_ekyc" screen name by its
 * simple name.
 *
 * decode stands in for the app's hidden-string decoder (the push opened report reads its data id
 * through it). The project's rules forbid decoding the app's hidden strings, so it decodes nothing
 * and always throws UnsupportedEncodingException; its caller then keeps its empty default.
 */
public final class JpkiResultHelper {

    private JpkiResultHelper() {
    }

    public static String decode(int mode, byte[] hidden) throws UnsupportedEncodingException {
        throw new UnsupportedEncodingException("hidden strings are not decoded");
    }

    /**
     * Result code when no JPKI screen result is at hand (the request restored from the deep link
     * at start): the JPKI auth screen's DEFAULT_STATUS.
     */
    public static final int DEFAULT_RESULT = 0;

    /** The request of the saved deep link: its query parameters (none for an empty or opaque url). */
    public static ApplicantInfo createApplicantInfo(Context context, String requestUrl) {
        Map<String, String> items = new LinkedHashMap<>();
        if (requestUrl != null && !requestUrl.isEmpty()) {
            Uri uri = Uri.parse(requestUrl);
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    items.put(name, uri.getQueryParameter(name));
                }
            }
        }
        return new ApplicantInfo(items);
    }

    /**
     * The result to forward: the JPKI screen's "result" extra (DEFAULT_RESULT without one) and the
     * request's rsv0 parameter (null without a request).
     */
    public static AutoResultParam createResult(Intent data, ApplicantInfo info) {
        int resultCode = data == null ? DEFAULT_RESULT : data.getIntExtra("result", DEFAULT_RESULT);
        String rsv0 = info == null ? null : info.items.get("rsv0");
        return new AutoResultParam(resultCode, rsv0);
    }
}
