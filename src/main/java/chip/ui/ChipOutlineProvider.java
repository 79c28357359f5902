/*
 * Supplies a Chip's outline by delegating to chip.e when it is set, and otherwise falls back to a
 * fully transparent outline.
 */
package chip.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        if (this.chip.e != null) {
            this.chip.e.getOutline(outline);
        } else {
            // An alpha of 0 makes the outline transparent, so the view casts no shadow from it.
            outline.setAlpha(0.0f);
        }
    }
}
