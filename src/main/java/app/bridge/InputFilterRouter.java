/*
 * Chooses the filtering rule by mode: 0 and 1 use the shared numeric and katakana rules, and any
 * other mode keeps the inserted text only when it is all ASCII letters and digits.
 */
package app.bridge;

import android.text.InputFilter;
import android.text.Spanned;

import asia.liquidinc.ekyc.repackage.InputRules;

/** Input filter selected by {@code mode}; modes 2 and up accept only ASCII letters and digits. */
public final class InputFilterRouter implements InputFilter {
    public final int mode;

    public InputFilterRouter(int mode) {
        this.mode = mode;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        switch (mode) {
            case 0: return InputRules.filterNumeric(charSequence, start, end, spanned, dstart, dend);
            case 1: return InputRules.filterKatakana(charSequence, start, end, spanned, dstart, dend);
            // The whole source is tested, not just start to end; returning "" drops the insertion
            // and returning the source keeps it, so "ab12" is kept and "ab-12" is dropped.
            case 2: return !charSequence.toString().matches("^[0-9a-zA-Z]+$") ? "" : charSequence;
            case 3: return !charSequence.toString().matches("^[0-9a-zA-Z]+$") ? "" : charSequence;
            default: return !charSequence.toString().matches("^[0-9a-zA-Z]+$") ? "" : charSequence;
        }
    }

}
