package asia.liquidinc.ekyc.repackage;

/**
 * Holds only the click handler, as settings.
 */
public final class ConfigHolder {
    public final ClickHandler settings;

    public ConfigHolder(ClickHandler clickHandler) {
        this.settings = clickHandler;
    }
}
