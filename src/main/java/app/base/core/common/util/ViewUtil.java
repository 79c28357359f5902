package app.base.core.common.util;

import android.view.View;
import android.widget.Toast;

/** View helpers of the old account screens. */
public final class ViewUtil {
    private ViewUtil() {
    }

    /**
     * Shows message as a toast over the screen that holds anchor (long when longDuration).
     * Open point: the last flag's meaning is not in the tree; the callers pass false.
     */
    public static void showToast(View anchor, String message, boolean longDuration, boolean unusedFlag) {
        if (anchor == null) {
            return;
        }
        Toast.makeText(anchor.getContext(), message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
