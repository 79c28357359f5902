/*
 * Static slot for the shared sensor collector; null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class SensorHolder {
    public static SensorCollector sensors;
}
