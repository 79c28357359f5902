package app.notice;

import android.content.Context;
import android.view.View;

/**
 * Placeholder view used by SwipeDrawerLayout for the four edge positions.
 * In mode 1 it reports no window system UI visibility flags.
 */
public final class FixedVisibilityView extends View {
    public final int mode;

    public FixedVisibilityView(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public int getWindowSystemUiVisibility() {
        // Mode 1 always reports 0, and any other mode defers to View. SwipeDrawerLayout creates
        // its placeholders with mode 0.
        switch (mode) {
            case 1: {
                return 0;
            }
            default: {
                return super.getWindowSystemUiVisibility();
            }
        }
    }
}
