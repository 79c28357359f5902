package asia.liquidinc.ekyc.repackage;

/**
 * Declares nothing beyond Scheduler.
 */
public interface SchedulerImpl extends CaptureCallback {
}
