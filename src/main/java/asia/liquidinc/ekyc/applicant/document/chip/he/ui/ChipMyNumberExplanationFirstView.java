package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The explanation panel ChipMyNumberInputView shows for its explanation steps.
 */
public class ChipMyNumberExplanationFirstView extends RelativeLayout {
    public ChipMyNumberExplanationFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
