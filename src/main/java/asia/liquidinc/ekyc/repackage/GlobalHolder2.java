/*
 * A process-wide static slot for one shared CaptureRecorder; it is null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class GlobalHolder2 {

    public static CaptureRecorder shared;
}
