package asia.liquidinc.ekyc.repackage;

/**
 * An applicant's server credentials: the base URL (label) and the request token the server
 * issued for the applicant.
 */
public final class NameKey {
    public final String label;
    public final String token;

    public NameKey(String label, String token) {
        this.label = label;
        this.token = token;
    }
}
