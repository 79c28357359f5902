package asia.liquidinc.ekyc.repackage;

/**
 * What went wrong on the terms-of-use screen. The presenter maps these by ordinal (dialog for
 * the first three, maintenance for 3, 4 and 9, session timeout for 5, result codes SE10001 to
 * SE90006), so the order is fixed.
 */
public enum TermsErrorType implements FlowStatus {
    NETWORK_ERROR_INIT,
    WEBVIEW_ERROR,
    ALREADY_AGREED,
    MAINTENANCE,
    MAINTENANCE_INVALID_BODY,
    TOKEN_EXPIRED,
    SERVER_INVALID_REQUEST,
    SERVER_ERROR,
    SERVER_REJECTED,
    MAINTENANCE_NO_BODY,
    VERSION_MISMATCH,
    UNEXPECTED,
    NO_API_INFO
}
