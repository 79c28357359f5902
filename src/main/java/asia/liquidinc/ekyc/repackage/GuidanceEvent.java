package asia.liquidinc.ekyc.repackage;

/**
 * A guidance toast to show over the capture screen.
 */
public final class GuidanceEvent {
    public final GuidanceMessage message;

    public GuidanceEvent(GuidanceMessage message) {
        this.message = message;
    }
}
