/*
 * Keeps a separate underline view's enabled state in step with the password field's focus. The
 * activity is stored alongside, and the line view is supplied by the caller.
 */
package lib.app.core.common.ui;

import android.view.View;

import jp.co.ixvano.mydocomo.activity.PasscodeLockAuthenticationActivity;

/** The password field's underline is enabled while the field has focus. */
public final class PasswordFocusListener implements View.OnFocusChangeListener {
    public final PasscodeLockAuthenticationActivity activity;
    /**
     * This is a view other than the field; the view passed to onFocusChange is ignored.
     */
    public final View line;

    public PasswordFocusListener(PasscodeLockAuthenticationActivity activity, View line) {
        this.activity = activity;
        this.line = line;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The line follows both gaining and losing focus, so it always matches the latest focus
        // event.
        line.setEnabled(hasFocus);
    }
}
