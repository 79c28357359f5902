/*
 * Static holder for one ServiceRegistry, which stays null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class ServiceLocator {

    public static ServiceRegistry instance;
}
