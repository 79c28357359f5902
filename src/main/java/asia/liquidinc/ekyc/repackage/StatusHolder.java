package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide FlowStatusReporter slot, null until the face screen first attaches and fills it.
 */
public abstract class StatusHolder {
    public static FlowStatusReporter instance;
}
