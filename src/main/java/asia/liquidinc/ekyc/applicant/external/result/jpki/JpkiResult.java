/*
 * Carries one boolean outcome of a JPKI check, read through isSucceeded and written out by
 * toString.
 */
package asia.liquidinc.ekyc.applicant.external.result.jpki;

/**
 * Whether the JPKI check succeeded.
 */
public class JpkiResult {
    private final boolean succeeded;

    public JpkiResult(boolean succeeded) {
        this.succeeded = succeeded;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    @Override
    public String toString() {
        // A failed check prints as JpkiResult{succeeded=false}.
        return "JpkiResult{succeeded=" + succeeded + '}';
    }
}
