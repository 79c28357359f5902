package measurement;

public final class FeatureFlags {
    /** Adds "_aib" to the session start event when the caller asks for it. */
    public static final FeatureFlag sessionStartFlag = new FeatureFlag("sessionStartFlag", false);
    /** Follows the session start event with "_ssr" carrying the stored referrer. */
    public static final FeatureFlag sessionExtrasFlag = new FeatureFlag("sessionExtrasFlag", false);

    /** Adds the engagement time ("_et") and session id to the event sent when the app goes to the background. */
    public static final FeatureFlag SESSION_TIMEOUT = new FeatureFlag("SESSION_TIMEOUT", true);

    private FeatureFlags() {
    }
}
