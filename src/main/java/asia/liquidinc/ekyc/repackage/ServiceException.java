/*
 * A checked exception that wraps an ApiException2 as its cause.
 */
package asia.liquidinc.ekyc.repackage;

public final class ServiceException extends Exception {
    public ServiceException(ApiException2 cause) {
        super(cause);
    }
}
