package asia.liquidinc.ekyc.repackage;

/**
 * Static slot for the process-wide ChipVerificationResultBuilder; it starts as null and the first user fills it.
 */
public abstract class BuilderHolder {
    public static ChipVerificationResultBuilder instance;
}
