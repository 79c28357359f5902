/*
 * Plays a guide video for the read-position screen, or shows a fallback view instead. The
 * constructor inflates the layout and hooks prepared, completion and error listeners to the
 * VideoView, each given this view. setVideoUri with a URI shows the video and starts it; with null
 * it hides the video and stops playback. Whether the fallback shows is set on its own through
 * setFallbackViewVisible.
 */
package asia.liquidinc.ekyc.applicant.document.chip.support.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.PreparedListener;
import asia.liquidinc.ekyc.repackage.VideoCompletionListener;
import asia.liquidinc.ekyc.repackage.VideoErrorListener;
import asia.liquidinc.ekyc.repackage.ViewUpdatedListener;

public class ChipReadPositionDetectionWorkingView extends FrameLayout {

    public final View fallbackView;
    public final VideoView videoView;

    public ViewUpdatedListener viewUpdatedListener;

    public ChipReadPositionDetectionWorkingView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        LayoutInflater.from(paramContext).inflate(R.layout.view_cp_read_position_detect_working_content, this, true);

        videoView = findViewById(R.id.videoView);
        // Each listener receives this view so it can act on it when the VideoView reports its
        // event.
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));

        fallbackView = findViewById(R.id.fallbackView);
    }

    public void setFallbackViewVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden fallback takes no layout space.
        fallbackView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVideoUri(Uri videoUri) {
        // A null URI both hides the player and stops any playback, so a video started by an
        // earlier call does not keep running behind the fallback.
        if (videoUri == null) {
            videoView.setVisibility(View.GONE);
            videoView.stopPlayback();
            return;
        }
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(videoUri);
        videoView.start();
    }

    public void setViewUpdatedListener(ViewUpdatedListener viewUpdatedListener) {
        this.viewUpdatedListener = viewUpdatedListener;
    }
}
