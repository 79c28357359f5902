/*
 * Content area of the read-position screen that owns a ChipReadPositionDetectionWorkingView and
 * applies a ReadPositionState to it. The videoUri and fallbackVisible fields are read inside
 * applyState, so they must be set before a state is applied to take effect. The listener passed to
 * setOnViewUpdatedListener is only stored.
 */
package asia.liquidinc.ekyc.applicant.document.chip.support.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.Marker;
import asia.liquidinc.ekyc.repackage.ReadPositionState;

public class ChipReadPositionDetectionContentView extends RelativeLayout {
    public final ChipReadPositionDetectionWorkingView workingView;
    public boolean fallbackVisible;
    public ReadPositionState state;
    public Marker viewUpdatedListener;
    public Uri videoUri;

    public ChipReadPositionDetectionContentView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        LayoutInflater.from(paramContext).inflate(R.layout.view_cp_read_position_detect_content, this, true);
        workingView = findViewById(R.id.workingView);
    }

    public final void applyState(ReadPositionState state) {
        // Only the first state constant changes the views. Example: fallbackVisible true and
        // videoUri null hides the video and shows the fallback; the same flag with a video URI
        // plays the video and hides the fallback.
        if (state.ordinal() == 0) {
            workingView.setVisibility(VISIBLE);
            workingView.setVideoUri(videoUri);
            workingView.setFallbackViewVisible(fallbackVisible && videoUri == null);
        }

        // The state is recorded for every call, including states that change no views.
        if (this.state != state) {
            this.state = state;
        }
    }

    public ChipReadPositionDetectionWorkingView getWorkingView() {
        return workingView;
    }

    public void setOnViewUpdatedListener(Marker viewUpdatedListener) {
        this.viewUpdatedListener = viewUpdatedListener;
    }
}
