package asia.liquidinc.ekyc.repackage;

import java.time.chrono.JapaneseEra;
import java.time.format.TextStyle;
import java.util.Locale;

/** Japanese era names for the era digit of a card date (1 Meiji, 2 Taisho, 3 Showa, 4 Heisei, 5 Reiwa). */
public final class EraUtil {
    private EraUtil() {
    }

    public static String eraName(int eraDigit) {
        // JapaneseEra numbers Meiji as -1, so the card's digit is two more.
        return JapaneseEra.of(eraDigit - 2).getDisplayName(TextStyle.FULL, Locale.JAPAN);
    }
}
