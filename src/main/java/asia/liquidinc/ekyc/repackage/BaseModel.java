/*
 * An empty abstract base type with no members or behavior.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class BaseModel {
}
