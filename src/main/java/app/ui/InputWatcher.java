package app.ui;

import java.util.function.Consumer;

import app.util2.AppUtils;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Forwards a recording state to AppUtils.onScreenRecordingStateChanged. kind must match the activity's
 * class: 0 is BaseMainActivity, 1 is BaseAppActivity, and any other value is BaseAuthActivity. A
 * mismatch throws ClassCastException.
 */
public final class InputWatcher implements Consumer {
    public final int kind;
    public final AppCompatActivity activity;

    public InputWatcher(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Integer state = (Integer) value;
        switch (kind) {
            case 0:
                BaseMainActivity activity = (BaseMainActivity) this.activity;
                AppUtils.onScreenRecordingStateChanged(state, activity);
                break;
            case 1:
                BaseAppActivity activity2 = (BaseAppActivity) this.activity;
                AppUtils.onScreenRecordingStateChanged(state, activity2);
                break;
            default:
                BaseAuthActivity activity3 = (BaseAuthActivity) this.activity;
                AppUtils.onScreenRecordingStateChanged(state, activity3);
                break;
        }
    }
}
