/*
 * Inflates view_chip_pin_input into itself and exposes the LiquidInputPinView found there; the
 * typed value is read from that widget on each call.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.widget.LiquidInputPinView;
import asia.liquidinc.ekyc.repackage.MarkerB;

/**
 * The panel of ChipMyNumberInputView where the twelve-digit My Number is typed.
 */
public class ChipMyNumberInput12digitNumberView extends RelativeLayout implements MarkerB {
    public final LiquidInputPinView pinInputView;

    public ChipMyNumberInput12digitNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_chip_pin_input, this, true);
        // The cast expects the layout's chipPinInputView to be a LiquidInputPinView; any other
        // type fails here with a ClassCastException.
        this.pinInputView = (LiquidInputPinView) findViewById(R.id.chipPinInputView);
    }

    /** The digits typed, "" when none. */
    public String getInputtedData() {
        return pinInputView.getInputtedPinValue();
    }
}
