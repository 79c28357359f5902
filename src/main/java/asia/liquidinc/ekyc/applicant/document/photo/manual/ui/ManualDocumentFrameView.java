package asia.liquidinc.ekyc.applicant.document.photo.manual.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The guide frame over the manual document camera preview. The screen only measures and
 * positions it, so it adds nothing to FrameLayout.
 */
public class ManualDocumentFrameView extends FrameLayout {
    public ManualDocumentFrameView(Context context) {
        this(context, null);
    }

    public ManualDocumentFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ManualDocumentFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
