/*
 * Holds one shared AutoVerificationSnapshot whose result, flag and value are all null.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class EmptyAutoResult {
    public static final AutoVerificationSnapshot EMPTY_RESULT = new AutoVerificationSnapshot(null, null, null);
}
