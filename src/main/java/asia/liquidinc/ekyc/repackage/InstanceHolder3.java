/*
 * Holds one shared SensorSender in a static field, set and read by other code.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class InstanceHolder3 {
    public static SensorSender instance;
}
