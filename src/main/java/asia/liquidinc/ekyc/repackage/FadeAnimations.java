/*
 * Builds a matching pair of platform fade animations, both set to 150 ms, with fade-in
 * accelerating and fade-out decelerating, and keeps a callback alongside them.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class FadeAnimations {
   public final Animation fadeIn;
   public final Animation fadeOut;
   public final Runnable callback;

   public FadeAnimations(Context context, Runnable callback) {
      Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
      // Setting the duration after loading overrides whatever length the platform resource
      // defines.
      animation.setDuration(150L);
      animation.setInterpolator(context, android.R.anim.accelerate_interpolator);
      this.fadeIn = animation;
      animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
      animation.setDuration(150L);
      animation.setInterpolator(context, android.R.anim.decelerate_interpolator);
      this.fadeOut = animation;
      this.callback = callback;
   }

   public FadeAnimations(Context context, Runnable callback, int flags) {
      this(context, callback);
   }
}
