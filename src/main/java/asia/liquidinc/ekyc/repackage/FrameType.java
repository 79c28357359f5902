package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.R;

/**
 * The frame styles of a guidance toast: value is the layout attribute's enum value, and
 * backgroundResId the background the toast takes for it.
 */
public enum FrameType {
    STANDARD(0, R.drawable.liquid_guidance_toast_background);

    public final int value;
    public final int backgroundResId;

    FrameType(int value, int backgroundResId) {
        this.value = value;
        this.backgroundResId = backgroundResId;
    }
}
