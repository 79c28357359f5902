package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide document verification result (DocumentVerificationState), created on first use by the document capture screen.
 */
public final class ResultStoreHolder {
    public static DocumentVerificationState instance;
}
