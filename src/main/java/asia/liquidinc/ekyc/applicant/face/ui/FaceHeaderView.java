/*
 * Header bar for the face screen. The two-argument constructor inflates its layout and exposes the
 * back button and three text views as public fields for callers to fill.
 */
package asia.liquidinc.ekyc.applicant.face.ui;

import asia.liquidinc.ekyc.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FaceHeaderView extends RelativeLayout {

    public ImageButton backButton;
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;

    public FaceHeaderView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates and binds the children; the other two leave every field null.
     */
    public FaceHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflator = LayoutInflater.from(context);
        inflator.inflate(R.layout.view_face_header, this, true);

        backButton = (ImageButton)findViewById(R.id.back_button);
        titleView = (TextView)findViewById(R.id.title_view);
        subtitleView = (TextView)findViewById(R.id.subtitle_view);
        detailView = (TextView)findViewById(R.id.detail_view);
    }

    public FaceHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requires construction through the two-argument constructor, because otherwise backButton is
     * null.
     */
    public void setBackButtonListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
