/*
 * Connects two callbacks to the input view: progress values are reported through reportAction and
 * boolean callbacks set whether the next button is enabled, with both values passed through
 * unchanged.
 */
package app.bridge;

import asia.liquidinc.ekyc.repackage.BooleanCallback2;
import asia.liquidinc.ekyc.repackage.ChipMyNumberInputView;
import asia.liquidinc.ekyc.repackage.ProgressListener;

/** Lets these callbacks drive {@link ChipMyNumberInputView}. */
public final class DelegatingListener implements BooleanCallback2, ProgressListener {
    public final ChipMyNumberInputView delegate;

    public DelegatingListener(ChipMyNumberInputView delegate) { this.delegate = delegate; }

    @Override
    public void onProgress(int progress) { delegate.reportAction(progress); }

    @Override
    public void call(boolean enabled) { delegate.setNextButtonEnabled(enabled); }
}
