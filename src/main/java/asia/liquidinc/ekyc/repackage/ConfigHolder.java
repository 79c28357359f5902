package asia.liquidinc.ekyc.repackage;

/**
 * Holds only the applicant credentials the server issued, as settings.
 */
public final class ConfigHolder {
    public final NameKey settings;

    public ConfigHolder(NameKey clickHandler) {
        this.settings = clickHandler;
    }
}
