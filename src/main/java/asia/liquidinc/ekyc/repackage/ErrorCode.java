package asia.liquidinc.ekyc.repackage;

/**
 * Statuses the document capture screens report on the shared state (StateStore) or end with
 * (DocumentVerificationPresenter.handleStatus).
 */
public enum ErrorCode implements FlowStatus {
    ERROR,
    INVALID_FUNCTION_ARGUMENT,
    UNEXPECTED
}
