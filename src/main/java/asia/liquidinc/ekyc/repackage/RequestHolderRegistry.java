package asia.liquidinc.ekyc.repackage;

/**
 * Static slot for the process-wide RequestHolder; it starts as null and the first user fills it.
 */
public abstract class RequestHolderRegistry {
    public static RequestHolder instance;
}
