package asia.liquidinc.ekyc.repackage;

/**
 * The stored settings FaceStore and RetryState are built with (RetryState keeps its last-seen time
 * beside them).
 */
public final class PrefsStorage {
}
