/*
 * Wraps a LiquidInputPinView under a title and passes the PIN view's validation results outward.
 * The constructor registers this view as the PIN's validate listener, so each result reaches
 * onResult and then the ValidatedResultListener if one is set; the title gets a click listener
 * built from this view, and onSwitchClicked runs the switch-function action when one is present.
 */
package asia.liquidinc.ekyc.applicant.document.chip.wa.ui;

import app.ui.MainClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.widget.LiquidInputPinView;
import asia.liquidinc.ekyc.repackage.BooleanCallback;
import asia.liquidinc.ekyc.repackage.Action3;
import asia.liquidinc.ekyc.repackage.SwitchFunctionAware;
import asia.liquidinc.ekyc.repackage.ValidatedResultListener;
import asia.liquidinc.ekyc.repackage.ValidatedResultAware;
import asia.liquidinc.ekyc.repackage.InputViewProvider;

public class ChipMyNumberInputDataView extends RelativeLayout implements BooleanCallback, InputViewProvider, ValidatedResultAware, SwitchFunctionAware {
    public final LiquidInputPinView pinView;
    public final TextView titleView;
    public ValidatedResultListener validatedResultListener;
    /**
     * Run by onSwitchClicked; that method does nothing while this is null.
     */
    public Action3 switchFunctionListener;

    public ChipMyNumberInputDataView(Context context) {
        this(context, null);
    }

    public final void onSwitchClicked(View view) {
        Action3 action3 = this.switchFunctionListener;
        if (action3 == null) {
            return;
        }
        action3.run();
    }

    public ChipMyNumberInputDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChipMyNumberInputDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.chip_mynumber_input_data_layout, this, true);
        LiquidInputPinView liquidInputPinView = (LiquidInputPinView) findViewById(R.id.input_pin_layout_view);
        this.pinView = liquidInputPinView;
        liquidInputPinView.setPinValidateListener(this);
        TextView textView = (TextView) findViewById(R.id.title_view);
        this.titleView = textView;
        // The listener is built around this view; the title is the only view here given a click
        // handler.
        textView.setOnClickListener(new MainClickListener(12, this));
    }

    @Override
    public final void onResult(boolean valid) {
        ValidatedResultListener listener = this.validatedResultListener;
        if (listener == null) {
            return;
        }
        listener.onValidatedResult(valid);
    }

    @Override
    public final View getInputView() {
        return pinView;
    }

    public String getInputData() {
        // Reads the PIN view directly; the value is not checked here.
        return this.pinView.getInputtedPinValue();
    }

    @Override
    public void setSwitchFunctionListener(Action3 switchFunctionListener) {
        this.switchFunctionListener = switchFunctionListener;
    }

    @Override
    public void setValidatedResultListener(ValidatedResultListener validatedResultListener) {
        this.validatedResultListener = validatedResultListener;
    }
}
