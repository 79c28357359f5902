/*
 * Container for the card step: it inflates its layout, keeps references to the next button,
 * guideline view, processing view and scroll view, and makes the overlapping action area follow
 * the display frame's size. Listeners are stored through setters; the next button's click handler
 * is the only one this class applies to a view.
 */
package asia.liquidinc.ekyc.applicant.document.chip.wa.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidPositiveButton;
import asia.liquidinc.ekyc.applicant.common.ui.widget.LiquidOverlapActionFieldLayout;
import asia.liquidinc.ekyc.repackage.OnViewUpdatedListener;
import asia.liquidinc.ekyc.repackage.VerificationCallback;

import java.util.HashSet;

public class MynaMyNumberCardView extends RelativeLayout {
    public final LiquidPositiveButton nextButton;
    public VerificationCallback callback;
    public final MynaMyNumberCardGuidelineView guidelineView;
    public final MynaMyNumberCardProcessingView processingView;
    /**
     * Holds the guideline and processing views together and is filled once in the constructor; it
     * is a raw HashSet, so elements come back as Object.
     */
    public final HashSet guidelineAndProcessingViews = new HashSet();
    public final ScrollView scrollView;
    public OnViewUpdatedListener viewUpdatedListener;

    public MynaMyNumberCardView(Context context) {
        this(context, null);
    }

    public MynaMyNumberCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MynaMyNumberCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.myna_mynumber_card_layout, this, true);
        this.nextButton = (LiquidPositiveButton) findViewById(R.id.next_button);
        this.guidelineView = (MynaMyNumberCardGuidelineView) findViewById(R.id.guideline_view);
        this.processingView = (MynaMyNumberCardProcessingView) findViewById(R.id.processing_view);
        this.guidelineAndProcessingViews.add(this.guidelineView);
        this.guidelineAndProcessingViews.add(this.processingView);
        this.scrollView = (ScrollView) findViewById(R.id.scroll_view);
        LiquidOverlapActionFieldLayout overlapLayout = (LiquidOverlapActionFieldLayout) findViewById(R.id.liquid_overlap_action_field_view);
        // Both liquid_overlap_action_field_view and display_frame_layout must exist in the layout,
        // or this line fails.
        overlapLayout.setFollowSizeView(findViewById(R.id.display_frame_layout));
    }

    public void setNextButtonListener(View.OnClickListener listener) {
        // Replaces any earlier click listener on the next button.
        this.nextButton.setOnClickListener(listener);
    }

    public void setOnViewUpdatedListener(OnViewUpdatedListener listener) {
        // Only stores the listener.
        this.viewUpdatedListener = listener;
    }
}
