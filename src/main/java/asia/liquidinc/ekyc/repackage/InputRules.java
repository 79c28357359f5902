package asia.liquidinc.ekyc.repackage;

import android.text.Spanned;

/**
 * Input filter bodies for app.bridge.InputFilterRouter modes 0 and 1, in the shape of its other
 * modes: the whole source is kept when it matches, otherwise it is replaced by "".
 */
public final class InputRules {

    private InputRules() {
    }

    /** Keeps the source only when it is made of the digits 0 to 9. */
    public static CharSequence filterNumeric(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return !source.toString().matches("^[0-9]+$") ? "" : source;
    }

    /** Keeps the source only when it is made of full-width katakana (the Unicode katakana block). */
    public static CharSequence filterKatakana(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return !source.toString().matches("^[\\u30A0-\\u30FF]+$") ? "" : source;
    }
}
