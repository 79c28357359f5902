package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The progress a residence card step shows while its chip is being read; its content comes from
 * the layout that declares it.
 */
public class ExtraneousChipProgressView extends LinearLayout {
    public ExtraneousChipProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
