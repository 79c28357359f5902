/*
 * Interface for types that accept a ValidatedResultListener through a setter.
 */
package asia.liquidinc.ekyc.repackage;

public interface ValidatedResultAware {
    void setValidatedResultListener(ValidatedResultListener listener);
}
