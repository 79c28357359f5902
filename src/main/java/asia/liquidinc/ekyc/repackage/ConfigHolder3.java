package asia.liquidinc.ekyc.repackage;

/**
 * Holds a ChipSessionHolder reference. The field is final, but the session object itself can still
 * change.
 */
public final class ConfigHolder3 {
    public final ChipSessionHolder session;

    public ConfigHolder3(ChipSessionHolder session2) {
        this.session = session2;
    }
}
