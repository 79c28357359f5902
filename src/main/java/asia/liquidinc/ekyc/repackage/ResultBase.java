/*
 * An abstract base type with no members of its own.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class ResultBase {

}
