/*
 * Static slot for the shared ConfigHolder5 settings; null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class StateHolder3 {
    public static ConfigHolder5 settings;
}
