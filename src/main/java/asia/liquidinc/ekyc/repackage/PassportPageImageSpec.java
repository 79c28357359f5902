/*
 * Nine passport page image specs, three per page. Each gives an icon, a visibility and four
 * resource ids, which the PageImageSpec getters return unchanged. On each page, the NO_IMAGE
 * variant has icon 0 and GONE, the plain variant has the page icon but GONE, and the OK variant
 * has the same icon with VISIBLE. The first and third pages share one set of overlay, frame, guide
 * and border ids; the second page has its own.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * The enum Passport page image spec.
 */
public enum PassportPageImageSpec implements PageImageSpec {

    PASSPORT_FIRST_NO_IMAGE(0, View.GONE, 2131165824, 2131165822, 2131165825, 2131165823),

    PASSPORT_FIRST(2131231238, View.GONE, 2131165824, 2131165822, 2131165825, 2131165823),

    PASSPORT_FIRST_OK(2131231238, View.VISIBLE, 2131165824, 2131165822, 2131165825, 2131165823),

    PASSPORT_SECOND_NO_IMAGE(0, View.GONE, 2131165828, 2131165826, 2131165829, 2131165827),

    PASSPORT_SECOND(2131231239, View.GONE, 2131165828, 2131165826, 2131165829, 2131165827),

    PASSPORT_SECOND_OK(2131231239, View.VISIBLE, 2131165828, 2131165826, 2131165829, 2131165827),

    PASSPORT_THIRD_NO_IMAGE(0, View.GONE, 2131165824, 2131165822, 2131165825, 2131165823),

    PASSPORT_THIRD(2131231240, View.GONE, 2131165824, 2131165822, 2131165825, 2131165823),

    PASSPORT_THIRD_OK(2131231240, View.VISIBLE, 2131165824, 2131165822, 2131165825, 2131165823);

    public final int iconRes;

    public final int visibility;

    public final int overlayRes;

    public final int frameRes;

    public final int guideRes;

    public final int borderRes;

    /**
     * Arguments come in the order icon, visibility, overlay, frame, guide, border, which differs
     * from the order of the getters, so keep new constants in this order.
     */
    PassportPageImageSpec(int iconRes, int visibility, int overlayRes, int frameRes, int guideRes, int borderRes) {
        this.iconRes = iconRes;
        this.visibility = visibility;
        this.overlayRes = overlayRes;
        this.frameRes = frameRes;
        this.guideRes = guideRes;
        this.borderRes = borderRes;
    }

    @Override
    public final int getGuideRes() {
        return guideRes;
    }

    @Override
    public final int getOverlayRes() {
        return overlayRes;
    }

    @Override
    public final int getFrameRes() {
        return frameRes;
    }

    @Override
    public final int getBorderRes() {
        return borderRes;
    }

    @Override
    public final int getIconRes() {
        return iconRes;
    }

    @Override
    public final int getVisibility() {
        return visibility;
    }
}
