package asia.liquidinc.ekyc.repackage;

/**
 * The automatic shutter's delay in ms: drawn from minDelay up to maxDelay when the applicant's
 * delay is random, else fixedDelay; none while disabled. The values come from whoever configures
 * the capture (not known from the tree).
 */
public final class ShutterSettings {
    public boolean disabled;
    public int minDelay;
    public int maxDelay;
    public int fixedDelay;

    public final boolean isDisabled() {
        return this.disabled;
    }
}
