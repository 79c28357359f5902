package app.ui.attrs;

import androidx.annotation.NonNull;

/** Attribute id arrays. */
public abstract class ThemeAttrs {
    @NonNull
    public static final int[] attrGroupA = {2130969195};

    /**
     * attrGroupB, attrGroupC and attrGroupD hold the same single id. Each is a separate array, so
     * editing one leaves the others unchanged.
     */
    @NonNull
    public static final int[] attrGroupB = {2130969196};

    @NonNull
    public static final int[] attrGroupC = {2130969196};

    @NonNull
    public static final int[] attrGroupD = {2130969196};

    /**
     * attrGroupE and attrGroupK share their last two ids and differ only in the first.
     */
    @NonNull
    public static final int[] attrGroupE = {2130969201, 2130969203, 2130969204};

    @NonNull
    public static final int[] attrGroupF = {2130969205, 2130969206, 2130969207, 2130969208, 2130969209};

    @NonNull
    public static final int[] attrGroupG = {2130969199, 2130969202};

    @NonNull
    public static final int[] attrGroupH = {2130969210};

    @NonNull
    public static final int[] attrGroupI = {2130969202};

    @NonNull
    public static final int[] attrGroupJ = {2130969198};

    @NonNull
    public static final int[] attrGroupK = {2130969200, 2130969203, 2130969204};

    @NonNull
    public static final int[] attrGroupL = {2130969197};

    /**
     * LiquidInputPinView's attributes (index 0: the pin input rule) and
     * LiquidChipContentContainerView's (index 0: the content type). Open point: which of the
     * single-attribute groups no other view reads (H, I, J) belongs to which view is not known;
     * H and J are taken.
     */
    @NonNull
    public static final int[] inputPinView = attrGroupH;

    @NonNull
    public static final int[] contentContainerAttrs = attrGroupJ;
}
