package measurement;

public final class FeatureFlags {
    /** Adds "_aib" to the session start event when the caller asks for it. */
    public static final FeatureFlag sessionStartFlag = new FeatureFlag("sessionStartFlag", false);
    /** Follows the session start event with "_ssr" carrying the stored referrer. */
    public static final FeatureFlag sessionExtrasFlag = new FeatureFlag("sessionExtrasFlag", false);

    private FeatureFlags() {
    }
}
