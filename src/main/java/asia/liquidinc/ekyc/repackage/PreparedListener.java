/*
 * When the view's media player finishes preparing, cancels the host fragment's pending timeout
 * task. Nothing happens if the view has no listener, and a listener that is not a HostWrapper
 * makes the cast throw.
 */
package asia.liquidinc.ekyc.repackage;

import android.media.MediaPlayer;

import asia.liquidinc.ekyc.applicant.document.chip.support.ui.ChipReadPositionDetectionWorkingView;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
   public final ChipReadPositionDetectionWorkingView view;

   public PreparedListener(ChipReadPositionDetectionWorkingView view) {
      this.view = view;
   }

   @Override
   public final void onPrepared(MediaPlayer player) {
      ViewUpdatedListener listener = this.view.viewUpdatedListener;
      if (listener != null) {
         ChipReadPositionFragment controller = ((HostWrapper) listener).host;
         // removeCallbacks does nothing if the task has already run or was never posted.
         controller.handler.removeCallbacks(controller.timeoutTask);
      }

   }
}
