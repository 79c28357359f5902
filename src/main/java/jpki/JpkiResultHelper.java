package jpki;

import java.io.UnsupportedEncodingException;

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
}
