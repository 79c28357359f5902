package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's camera-state slot, kept beside its text, frame and visibility updaters;
 * nothing reads or writes it yet.
 */
public final class CameraState {
}
