/*
 * LinearLayout that inflates the chip-reading guideline layout into itself and adds no behaviour
 * of its own.
 */
package asia.liquidinc.ekyc.applicant.document.chip.wa.ui;

import asia.liquidinc.ekyc.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class ChipMyNumberReadGuidelineView extends LinearLayout {
    /**
     * Only the AttributeSet constructor exists, so creating this view needs attributes.
     */
    public ChipMyNumberReadGuidelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chip_mynumber_read_guideline_layout, this, true);
    }
}
