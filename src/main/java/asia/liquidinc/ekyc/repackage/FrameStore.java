package asia.liquidinc.ekyc.repackage;

/**
 * The automatic document capture's camera frames, one store per process (FrameStoreHolder).
 */
public final class FrameStore {
}
