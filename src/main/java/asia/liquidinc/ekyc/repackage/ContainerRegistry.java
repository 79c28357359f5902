package asia.liquidinc.ekyc.repackage;

/**
 * Static slot for the process-wide ContainerHolder; it starts as null and the first user fills it.
 */
public abstract class ContainerRegistry {
    public static ContainerHolder instance;
}
