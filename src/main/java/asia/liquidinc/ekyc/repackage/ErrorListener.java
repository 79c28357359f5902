package asia.liquidinc.ekyc.repackage;

/**
 * A listener DocumentVerificationFragment creates for itself when it is constructed.
 */
public final class ErrorListener {
    public final DocumentVerificationFragment fragment;

    public ErrorListener(DocumentVerificationFragment fragment) {
        this.fragment = fragment;
    }
}
