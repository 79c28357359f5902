package asia.liquidinc.ekyc.repackage;

/**
 * Text for a capture flow step in VerificationState's log line. The steps' names are not known
 * from the app (open point), so a step is shown by its ordinal.
 */
public final class FlowNames {
    private FlowNames() {
    }

    public static String describe(int flow) {
        return flow == 0 ? "null" : "step " + AuthStateStore.ordinal(flow);
    }
}
