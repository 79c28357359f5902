package asia.liquidinc.ekyc.repackage;

/**
 * Where a screen records the result it finishes with.
 */
public interface StatusPayload {
}
