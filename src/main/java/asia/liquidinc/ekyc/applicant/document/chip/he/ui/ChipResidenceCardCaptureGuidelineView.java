package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The capture guideline panel of the residence card screens. Its content comes from the layout
 * that declares it; the screens only show and hide it.
 */
public class ChipResidenceCardCaptureGuidelineView extends LinearLayout {

    public ChipResidenceCardCaptureGuidelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
