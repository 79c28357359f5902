package asia.liquidinc.ekyc.repackage;

/**
 * Static slot for the process-wide ArgsHolder; it starts as null and the first user fills it.
 */
public abstract class ArgsHolderRegistry {
    public static ArgsHolder instance;
}
