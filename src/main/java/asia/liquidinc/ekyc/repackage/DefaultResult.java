/*
 * A BaseResult subclass that adds no fields or behavior.
 */
package asia.liquidinc.ekyc.repackage;

public final class DefaultResult extends BaseResult {
}
