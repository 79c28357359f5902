package asia.liquidinc.ekyc.repackage;

import java.util.Locale;

/**
 * Brings a preview type string to one case so its tokens ("p3", "my", "residence" ...) can be
 * matched.
 */
public final class TextNormalizer {
    private TextNormalizer() {
    }

    public static String normalize(String text) {
        return text.toLowerCase(Locale.ROOT);
    }
}
