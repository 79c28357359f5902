/*
 * Pairs a text label with a bitmap icon in two mutable fields.
 */
package app.ui;

import android.graphics.Bitmap;

public final class LabeledBitmap {
    public String label;
    public Bitmap icon;

    public LabeledBitmap(String label, Bitmap icon) {
        this.label = label;
        this.icon = icon;
    }
}
