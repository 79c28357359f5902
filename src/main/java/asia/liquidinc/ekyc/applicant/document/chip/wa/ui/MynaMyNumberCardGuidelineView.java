/*
 * FrameLayout that only inflates the card guideline layout into itself; it has no state or
 * behaviour beyond that.
 */
package asia.liquidinc.ekyc.applicant.document.chip.wa.ui;

import asia.liquidinc.ekyc.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class MynaMyNumberCardGuidelineView extends FrameLayout {
    public MynaMyNumberCardGuidelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.myna_mynumber_card_guideline_layout, this, true);
    }
}
