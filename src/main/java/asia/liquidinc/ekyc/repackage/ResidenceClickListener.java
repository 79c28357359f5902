package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.LiquidChipResidenceCardInputDataView;

/**
 * Opens the residence card number picker of the view it was built for.
 */
public final class ResidenceClickListener implements View.OnClickListener {
    public final LiquidChipResidenceCardInputDataView view;

    public ResidenceClickListener(LiquidChipResidenceCardInputDataView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        LiquidChipResidenceCardInputDataView.showPicker(view);
    }
}
