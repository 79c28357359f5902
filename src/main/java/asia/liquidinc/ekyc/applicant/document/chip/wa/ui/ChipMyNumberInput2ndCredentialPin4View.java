/*
 * Holds the PIN-entry widget that the screen uses for the card's 4-digit PIN and passes on whether
 * the typed PIN passes the widget's check. The constructor inflates the same view_chip_pin_input
 * layout as the twelve-digit input and routes the widget's validation callback to the current
 * validated-result listener. getInputView exposes the widget, and getInputtedData reads its value.
 * The listener given through setTypeChangedListener is kept in typeChangedListener.
 */
package asia.liquidinc.ekyc.applicant.document.chip.wa.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.widget.LiquidInputPinView;
import asia.liquidinc.ekyc.repackage.Acceptor;
import asia.liquidinc.ekyc.repackage.InputViewProvider;
import asia.liquidinc.ekyc.repackage.TypeChangeNotifier;
import asia.liquidinc.ekyc.repackage.ValidatedResultAware;
import asia.liquidinc.ekyc.repackage.ValidatedResultListener;

/**
 * The 4-digit PIN input of ChipMyNumberInput2ndCredentialView. Each check of the typed
 * value goes to the validated-result listener.
 */
public class ChipMyNumberInput2ndCredentialPin4View extends RelativeLayout implements InputViewProvider, ValidatedResultAware, TypeChangeNotifier {
    public final LiquidInputPinView pinView;
    public ValidatedResultListener validatedResultListener;
    public Acceptor typeChangedListener;

    public ChipMyNumberInput2ndCredentialPin4View(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_chip_pin_input, this, true);
        this.pinView = (LiquidInputPinView) findViewById(R.id.chipPinInputView);
        // The callback is installed before any listener can be set, so each result looks up the
        // field at call time. With no listener set, the result is discarded.
        this.pinView.setPinValidateListener(valid -> {
            // Reading the field once keeps the check and the call on the same listener.
            ValidatedResultListener listener = this.validatedResultListener;
            if (listener != null) {
                listener.onValidatedResult(valid);
            }
        });
    }

    @Override
    public void setValidatedResultListener(ValidatedResultListener listener) {
        this.validatedResultListener = listener;
    }

    @Override
    public void setTypeChangedListener(Acceptor typeChangedListener) {
        this.typeChangedListener = typeChangedListener;
    }

    @Override
    public View getInputView() {
        return pinView;
    }

    /** The PIN typed, "" when none. */
    public String getInputtedData() {
        return pinView.getInputtedPinValue();
    }
}
