package asia.liquidinc.ekyc.repackage;

/**
 * The data one eKYC session's flow carries along (the portal-app launch keeps it with its
 * credentials); a reset starts it anew.
 */
public final class SessionData {
    /** The session's three result values (IdDocumentResultBuilder copies them into the document result). */
    public StringValueHolder primary;
    public StringValueHolder secondary;
    public StringValueHolder tertiary;
}
