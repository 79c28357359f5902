/*
 * Hides a guidance toast by starting the platform fade-out animation, setting the toast GONE and
 * notifying its dismiss listener. It does nothing when the toast has no destroy detector or the
 * detector reports destroyed, so a hide that runs after teardown has no effect.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;
import android.view.animation.AnimationUtils;

import asia.liquidinc.ekyc.applicant.common.ui.widget.LiquidGuidanceToastView;
import asia.liquidinc.ekyc.applicant.common.ui.widget.utils.OnDestroyDetector;

public final class ToastHideRunnable implements Runnable {
   public final LiquidGuidanceToastView view;

   public ToastHideRunnable(LiquidGuidanceToastView view) {
      this.view = view;
   }

   @Override
   public final void run() {
      LiquidGuidanceToastView toast = this.view;
      OnDestroyDetector detector = toast.destroyDetector;
      if (detector != null && !detector.destroyed) {
         toast.startAnimation(AnimationUtils.loadAnimation(toast.getContext(), android.R.anim.fade_out));
         // Visibility changes right after the animation starts, not when it ends.
         this.view.setVisibility(View.GONE);
         ToastDismissListener listener = this.view.dismissListener;
         if (listener != null) {
            listener.onHidden();
         }
      }

   }
}
