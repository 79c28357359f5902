package asia.liquidinc.ekyc.repackage;

import android.media.MediaPlayer;

import asia.liquidinc.ekyc.applicant.document.chip.support.ui.ChipReadPositionDetectionWorkingView;

/**
 * The working view's video completion listener (PreparedListener's sibling). Open point: what
 * follows the end of the guide video is not known; it is played again from the start.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ChipReadPositionDetectionWorkingView view;

    public VideoCompletionListener(ChipReadPositionDetectionWorkingView view) {
        this.view = view;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        view.videoView.start();
    }
}
