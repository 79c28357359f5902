/*
 * An empty abstract base type, used only as a common supertype.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class BaseRecord {
}
