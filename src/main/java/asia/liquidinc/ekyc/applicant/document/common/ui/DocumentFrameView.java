package asia.liquidinc.ekyc.applicant.document.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import asia.liquidinc.ekyc.R;

/**
 * The guide frame over the document camera preview: the frame image of the current capture
 * stage and a status mark shown when a side has been captured.
 */
public class DocumentFrameView extends FrameLayout {
    public ImageView frameImageView;
    public View statusView;

    public DocumentFrameView(Context context) {
        this(context, null);
    }

    public DocumentFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DocumentFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_document_frame, this, true);
        frameImageView = findViewById(R.id.documentFrameImage);
        statusView = findViewById(R.id.documentFrameStatus);
    }
}
