package asia.liquidinc.ekyc.repackage;

/**
 * Stands in for the device's motion sensors that the document capture components hold. The
 * capture components only hold it; nothing calls a member of it.
 */
public final class SensorHub {
}
