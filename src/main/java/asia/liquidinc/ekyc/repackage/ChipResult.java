package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

/**
 * How an SDK capture or chip screen ends: done (its result is recorded) or cancelled, with the
 * activity result code the screen returns for it.
 */
public enum ChipResult {
    OK(Activity.RESULT_OK),
    CANCEL(Activity.RESULT_CANCELED);

    public final int resultCode;

    ChipResult(int resultCode) {
        this.resultCode = resultCode;
    }
}
