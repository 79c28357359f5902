package asia.liquidinc.ekyc.repackage;

/**
 * The capture screen's flags; DocumentCaptureFragment holds one per screen.
 */
public final class CaptureFlags {
}
