package asia.liquidinc.ekyc.repackage;

/**
 * A listener DocumentVerificationFragment creates for itself when it is constructed.
 */
public final class BackgroundListener {
    public final DocumentVerificationFragment fragment;

    public BackgroundListener(DocumentVerificationFragment fragment) {
        this.fragment = fragment;
    }
}
