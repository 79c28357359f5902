/*
 * Holds the title and message string resource IDs for the unsupported multi-window error, which is
 * its only constant.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.R;

public enum WindowErrorType {
    MULTI_WINDOW_UNSUPPORTED(R.string.libeccs_error_title_unsupported_multi_window, R.string.libeccs_error_message_unsupported_multi_window);

    public final int titleResId;
    public final int messageResId;

    WindowErrorType(int titleResId, int messageResId) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
    }
}
