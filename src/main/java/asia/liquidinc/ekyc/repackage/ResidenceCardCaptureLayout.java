/*
 * Residence-card chip step view. bind switches between a progress state and a
 * guide-and-next-button state by the step's ordinal and sets the button text. When the step
 * changes, it scrolls back to the top and notifies the view-updated listener. Click and update
 * listeners are supplied through setters after construction.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidPositiveButton;
import asia.liquidinc.ekyc.applicant.common.ui.widget.LiquidOverlapActionFieldLayout;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipResidenceCardCaptureGuidelineView;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ExtraneousChipProgressView;

public final class ResidenceCardCaptureLayout extends RelativeLayout implements ChipContentView, NextButtonListener {
  public final LiquidPositiveButton nextButton;
  public final ChipResidenceCardCaptureGuidelineView guideView;
  public final ScrollView scrollView;
  public final ExtraneousChipProgressView progressView;
  /**
   * Last step bound; it starts null, so the first bind always counts as a change.
   */
  public ChipScreenStep currentSide;
  /**
   * Must be set before the first bind, which calls it unchecked whenever the step changes.
   */
  public ChipScreenListener viewUpdateListener;

  @Override
  public final void bind(ChipBindable side, CallbackArgs args) {
    // Throws ClassCastException for any ChipBindable that is not a ChipScreenStep.
    ChipScreenStep screenStep = (ChipScreenStep) side;
    int ordinal = screenStep.ordinal();
    // Ordinals 0 to 4 show progress and hide the guide; the button becomes INVISIBLE, which keeps
    // its layout space, unlike GONE.
    if (ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4) {
      guideView.setVisibility(View.GONE);
      nextButton.setVisibility(View.INVISIBLE);
      progressView.setVisibility(View.VISIBLE);
    } else if (ordinal == 5) {
      guideView.setVisibility(View.VISIBLE);
      nextButton.setVisibility(View.VISIBLE);
      progressView.setVisibility(View.GONE);
    }

    // The text is refreshed on every bind, even for the same step.
    nextButton.setText(screenStep.titleResId);
    // Reference comparison, so rebinding the same step with new args neither scrolls nor notifies.
    if (currentSide != screenStep) {
      currentSide = screenStep;
      scrollView.scrollTo(0, 0);
      viewUpdateListener.onScreen(screenStep);
    }
  }

  public NextInfo getNextInfo() {
    currentSide.ordinal();
    return null;
  }

  public ResidenceCardCaptureLayout(Context context, int nextButtonListener) {
    super(context, null, 0);
    LayoutInflater inflater = LayoutInflater.from(context);
    // Attached to this layout, so the inflated children can be found with findViewById just below.
    inflater.inflate(2131559105, this, true);
    this.nextButton = (LiquidPositiveButton) findViewById(R.id.nextButton);
    this.guideView = (ChipResidenceCardCaptureGuidelineView) findViewById(R.id.guideView);
    this.scrollView = (ScrollView) findViewById(R.id.scrollView);
    this.progressView = (ExtraneousChipProgressView) findViewById(R.id.progressView);
    LiquidOverlapActionFieldLayout layout = (LiquidOverlapActionFieldLayout) findViewById(R.id.buttonLayout);
    View footerView = findViewById(R.id.footerView);
    // The button layout is sized to follow the footer view.
    layout.setFollowSizeView(footerView);
  }

  public void setNextButtonListener(View.OnClickListener onClickListener) {
    nextButton.setOnClickListener(onClickListener);
  }

  @Override
  public final void setNextEnabled(boolean enabled) {
    nextButton.setEnabled(enabled);
  }

  public void setOnViewUpdatedListener(ChipScreenListener viewUpdateListener) {
    this.viewUpdateListener = viewUpdateListener;
  }
}
