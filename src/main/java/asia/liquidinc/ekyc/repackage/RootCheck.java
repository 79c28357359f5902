package asia.liquidinc.ekyc.repackage;

/**
 * Tells whether the device is rooted.
 */
public interface RootCheck {
    boolean isRooted() throws InterruptedException;
}
