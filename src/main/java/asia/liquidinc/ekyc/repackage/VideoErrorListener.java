package asia.liquidinc.ekyc.repackage;

import android.media.MediaPlayer;
import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.support.ui.ChipReadPositionDetectionWorkingView;

/**
 * The working view's video error listener: a video that cannot play is hidden and the fallback
 * view shown instead (as for no video URI); the error counts as handled.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final ChipReadPositionDetectionWorkingView view;

    public VideoErrorListener(ChipReadPositionDetectionWorkingView view) {
        this.view = view;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        view.videoView.setVisibility(View.GONE);
        view.setFallbackViewVisible(true);
        return true;
    }
}
