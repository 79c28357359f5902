package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

/**
 * Enter and hide animations of the chip-reading bottom sheet: the scrim fades, the sheet content
 * slides in from below its own height and back out.
 */
public final class BottomSheetAnimations {
    public final Animation scrimEnter;
    public final Animation contentEnter;
    public final Animation scrimHideAnimation;
    public final Animation sheetHideAnimation;

    public BottomSheetAnimations(Context context) {
        long duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.scrimEnter = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        this.scrimEnter.setDuration(duration);
        this.scrimHideAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        this.scrimHideAnimation.setDuration(duration);
        this.contentEnter = slide(1f, 0f, duration);
        this.sheetHideAnimation = slide(0f, 1f, duration);
    }

    /**
     * flags is ignored; this behaves exactly like the one-argument constructor.
     */
    public BottomSheetAnimations(Context context, int flags) {
        this(context);
    }

    private static Animation slide(float fromY, float toY, long duration) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
