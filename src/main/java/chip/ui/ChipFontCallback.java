/*
 * One font callback class serving two kinds of target, chosen by kind. A kind of 0 means target is
 * a Chip, and any other value means it is a FontRequestHolder. For a Chip, a retrieved font
 * re-applies the text and requests layout and redraw, and a timeout does nothing. For a holder, a
 * retrieval with z false or a timeout marks it loaded. If its referenced target is still non-null,
 * that target's text is refreshed and it is redrawn.
 */
package chip.ui;

import android.graphics.Typeface;

import app.font.FontRequestHolder;
import app.font.FontTarget;

import com.google.android.material.chip.Chip;

import text.FontCallback;

public final class ChipFontCallback extends FontCallback {
    public final int kind;
    public final Object target;

    private void noOp(int i) {}

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                // Text is re-applied from the stored text when textVisible is set, otherwise from
                // the chip's current text, so the new typeface takes effect.
                chip.setText(chip.e.textVisible ? chip.e.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // When z is true the holder is left as is and not marked loaded.
                if (z) {
                    return;
                }
                FontRequestHolder fontRequestHolder = (FontRequestHolder) this.target;
                fontRequestHolder.loaded = true;
                FontTarget fontTarget = (FontTarget) fontRequestHolder.ref.get();
                if (fontTarget != null) {
                    // The referenced target must be an AppPreferences, or this cast throws
                    // ClassCastException.
                    AppPreferences appPreferences = (AppPreferences) fontTarget;
                    appPreferences.refreshText();
                    appPreferences.invalidateSelf();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFontWaitTimeout(int i) {
        switch (this.kind) {
            case 0:
                return;
            default:
                FontRequestHolder fontRequestHolder = (FontRequestHolder) this.target;
                fontRequestHolder.loaded = true;
                FontTarget fontTarget = (FontTarget) fontRequestHolder.ref.get();
                if (fontTarget != null) {
                    AppPreferences appPreferences = (AppPreferences) fontTarget;
                    appPreferences.refreshText();
                    appPreferences.invalidateSelf();
                    return;
                }
                return;
        }
    }

    /**
     * i selects the target kind, and obj must be of the matching type.
     */
    public ChipFontCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
