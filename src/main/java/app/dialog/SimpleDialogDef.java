/*
 * Title and message string resources for SimpleDialogFragment; unlike DialogDef it carries no
 * button settings.
 */
package app.dialog;

import app.R;

public enum SimpleDialogDef {

    SD001(R.string.sd001_title, R.string.sd001_message),
    DIALOG_NULL(R.string.sd_null_message, R.string.common_cancel);

    public final int titleRes;

    public final int messageRes;

    SimpleDialogDef(int titleRes, int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

}
