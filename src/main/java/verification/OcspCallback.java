package verification;

/**
 * Given to each per-address OCSP request thread: how many times a failed attempt is repeated.
 */
public interface OcspCallback {
    int getRetryCount();
}
