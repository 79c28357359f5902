package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The guide a residence card step shows while the card is to be captured; its content comes from
 * the layout that declares it.
 */
public class ChipResidenceCardCaptureGuidelineView extends LinearLayout {
    public ChipResidenceCardCaptureGuidelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
