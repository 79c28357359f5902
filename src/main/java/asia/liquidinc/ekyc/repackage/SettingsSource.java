package asia.liquidinc.ekyc.repackage;

/**
 * The clock the agreement timing is read from (SystemClock's elapsed real time).
 */
public final class SettingsSource {
}
