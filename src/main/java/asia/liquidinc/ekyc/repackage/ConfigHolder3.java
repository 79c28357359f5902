package asia.liquidinc.ekyc.repackage;

/**
 * Holds a CardSession reference. The field is final, but the session object itself can still
 * change.
 */
public final class ConfigHolder3 {
    public final CardSession session;

    public ConfigHolder3(CardSession session2) {
        this.session = session2;
    }
}
