package asia.liquidinc.ekyc.repackage;

/**
 * Settings of the card position check. The analyzer reads its thresholds (confidence above 0.5,
 * 5% margins, 20% guide inset) where it uses them, so this holds no field of its own.
 */
public final class DetectorConfig {
}
