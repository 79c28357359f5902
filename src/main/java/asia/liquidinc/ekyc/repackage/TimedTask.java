package asia.liquidinc.ekyc.repackage;

/**
 * A task a CaptureCallback runs ahead of the tasks already queued (onResult).
 */
public interface TimedTask extends Task {
}
