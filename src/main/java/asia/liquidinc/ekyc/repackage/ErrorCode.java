package asia.liquidinc.ekyc.repackage;

/**
 * Statuses the document capture screens report on the shared state (StateStore) or end with
 * (DocumentVerificationPresenter.handleStatus).
 */
public enum ErrorCode implements FlowStatus {
    ERROR,
    INVALID_FUNCTION_ARGUMENT,
    UNEXPECTED,
    /** No session credentials when the document is to be declared (ApiRequestDispatcher). */
    NO_API_INFO,
    /** The declaration failed (ErrorMapper.map), as the SDK's other flows name a failed call. */
    NETWORK_ERROR
}
