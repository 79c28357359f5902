package asia.liquidinc.ekyc.repackage;

/**
 * Immutable pair of an option name and whether that option is enabled.
 */
public final class ParsedOption {
    public final String name;
    public final boolean enabled;

    public ParsedOption(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
