package dapp;

/**
 * Names the trigger of a DAppModule run in its log lines. The index is the one passed to
 * {@link DAppModule#start(int)} and handed on to every callback of that run.
 */
public final class DAppMethodNames {
    /** Run started when the app comes to the foreground. */
    public static final int FOREGROUND = 0;

    /** Run started by the periodic schedule. */
    public static final int PERIODIC = 1;

    private DAppMethodNames() {
    }

    public static String toLabel(int methodIndex) {
        switch (methodIndex) {
            case FOREGROUND:
                return "[foreground]";
            case PERIODIC:
                return "[periodic]";
            default:
                return "[run " + methodIndex + "]";
        }
    }
}
