package asia.liquidinc.ekyc.repackage;

/**
 * Where a document capture's verification result is kept (DocumentVerificationState, the
 * process-wide ResultStoreHolder slot).
 */
public interface VerificationStore {
}
