package asia.liquidinc.ekyc.applicant.document.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The toast over the document camera preview that guides the applicant's hand.
 */
public class DocumentHandToastView extends FrameLayout {
    public DocumentHandToastView(Context context) {
        this(context, null);
    }

    public DocumentHandToastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DocumentHandToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
