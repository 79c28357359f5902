package app.main.core.impl.model;

import android.graphics.Bitmap;

/** Whether a shortcut group can be offered, and the icon it is shown with (null when none was had). */
public final class IconCheckResult {
    public final boolean valid;
    public final Bitmap bitmap;

    public IconCheckResult(boolean valid, Bitmap bitmap) {
        this.valid = valid;
        this.bitmap = bitmap;
    }
}
