package asia.liquidinc.ekyc.repackage;

/**
 * Marks the activity hosting the read-position screen.
 */
public interface ChipHost {
}
