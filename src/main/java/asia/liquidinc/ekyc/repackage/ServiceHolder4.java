/*
 * Holds one shared ApiUrls instance in a static field.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class ServiceHolder4 {
    public static ApiUrls sharedInstance;
}
