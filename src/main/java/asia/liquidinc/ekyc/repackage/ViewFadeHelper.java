/*
 * Starts fade-in or fade-out animations on views, optionally after a delay, and skips them once
 * the hosting lifecycle owner is destroyed. The constructor loads the platform fade animations and
 * creates an OnDestroyDetector only when the view's context is a LifecycleOwner.
 * startAnimationDelayed posts to the view, then calls startAnimationWithListener, which attaches a
 * FadeAnimationListener carrying the caller's runnable.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.LifecycleOwner;

import asia.liquidinc.ekyc.applicant.common.ui.widget.utils.OnDestroyDetector;

public final class ViewFadeHelper {
    public OnDestroyDetector destroyDetector;
    public final Animation fadeInAnimation;
    public final Animation fadeOutAnimation;

    public ViewFadeHelper(View view) {
        Context context = view.getContext();
        // android.R.anim.fade_in
        this.fadeInAnimation = AnimationUtils.loadAnimation(view.getContext(), 17432576);
        // android.R.anim.fade_out
        this.fadeOutAnimation = AnimationUtils.loadAnimation(view.getContext(), 17432577);
        if (context instanceof LifecycleOwner) {
            this.destroyDetector = new OnDestroyDetector((LifecycleOwner) context);
        }
    }

    public final void startAnimationDelayed(final View view, final Animation animation, long delayMillis, final Runnable runnable) {
        OnDestroyDetector onDestroyDetector = this.destroyDetector;
        // Without a detector, because the context is not a LifecycleOwner, nothing is posted at
        // all and the runnable never runs.
        if (onDestroyDetector == null || onDestroyDetector.destroyed) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public final void run() {
                ViewFadeHelper.this.startAnimationWithListener(animation, view, runnable);
            }
        }, delayMillis);
    }

    public final void startAnimationWithListener(Animation animation, View view, Runnable runnable) {
        // Checked again because the owner may have been destroyed during the delay. This reads
        // destroyDetector directly, so a direct call requires the detector to exist.
        if (this.destroyDetector.destroyed) {
            return;
        }
        animation.setAnimationListener(new FadeAnimationListener(this, view, runnable));
        // The comparison is by identity, so only this helper's own fade-in instance makes the view
        // visible (0 is View.VISIBLE) before animating.
        if (animation == this.fadeInAnimation) {
            view.setVisibility(0);
        }
        view.startAnimation(animation);
    }
}
