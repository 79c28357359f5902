package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide TimerImpl slot, null until the face screen first attaches and fills it.
 */
public final class TimerHolder {
    public static TimerImpl instance;
}
