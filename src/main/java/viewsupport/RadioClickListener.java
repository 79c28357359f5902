package viewsupport;

import android.view.View;

import com.ixvano.android.idverifysdk.auth.view.DimJpkiRadioGroup;

import ui.layout.IdentifiedLayout;

/**
 * Click on a DimJpkiRadioGroup row. Mode 0 is the row itself and selects it; any other mode is a
 * view inside the row and passes the click on to the row.
 */
public final class RadioClickListener implements View.OnClickListener {
    private final DimJpkiRadioGroup group;
    private final IdentifiedLayout row;
    private final int mode;

    public RadioClickListener(DimJpkiRadioGroup group, IdentifiedLayout row, int mode) {
        this.group = group;
        this.row = row;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            group.selectRadioButton(row);
        } else {
            row.performClick();
        }
    }
}
