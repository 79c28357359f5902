/*
 * LinearLayout that inflates the processing variant of the card guideline layout into itself and
 * does nothing else.
 */
package asia.liquidinc.ekyc.applicant.document.chip.wa.ui;

import asia.liquidinc.ekyc.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class MynaMyNumberCardProcessingView extends LinearLayout {
    public MynaMyNumberCardProcessingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.myna_mynumber_card_guideline_layout_client_processing, this, true);
    }
}
