/*
 * Plain mutable holder for the four text strings a widget row shows; every field may be null.
 */
package app.widget;

import androidx.annotation.Nullable;

/** Holds widget text fields. */
public final class DisplayText {
    @Nullable
    public String primaryText;

    @Nullable
    public String secondaryText;

    @Nullable
    public String label;

    @Nullable
    public String extraText;
}
