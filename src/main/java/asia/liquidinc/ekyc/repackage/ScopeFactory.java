package asia.liquidinc.ekyc.repackage;

/**
 * Gives each screen and presenter its scope object (EmptyGuard); it carries no data.
 */
public abstract class ScopeFactory {

    public static EmptyGuard create() {
        return new EmptyGuard();
    }
}
