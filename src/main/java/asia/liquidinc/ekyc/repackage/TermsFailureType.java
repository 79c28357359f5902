package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.R;

/**
 * The terms screen's problems shown in a dialog on the screen, with their texts.
 */
public enum TermsFailureType {
    NETWORK_ERROR_INIT(R.string.ekyc_terms_network_error_title, R.string.ekyc_terms_network_error_message),
    WEBVIEW_ERROR(R.string.ekyc_terms_webview_error_title, R.string.ekyc_terms_webview_error_message),
    ALREADY_AGREED(R.string.ekyc_terms_already_agreed_title, R.string.ekyc_terms_already_agreed_message);

    public final int titleResId;
    public final int messageResId;

    TermsFailureType(int titleResId, int messageResId) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
    }
}
