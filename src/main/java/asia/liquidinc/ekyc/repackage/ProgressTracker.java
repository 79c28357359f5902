package asia.liquidinc.ekyc.repackage;

/**
 * The capture screen's progress tracker; DocumentCaptureFragment holds one per screen.
 */
public final class ProgressTracker {
}
