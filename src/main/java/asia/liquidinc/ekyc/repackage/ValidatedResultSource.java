/*
 * Takes a listener for validated boolean results through a setter.
 */
package asia.liquidinc.ekyc.repackage;

public interface ValidatedResultSource {
    void setValidatedResultListener(BooleanCallback2 callback);
}
