/*
 * Receives a capture flow's cancel, result, task scheduling and finish notifications.
 */
package asia.liquidinc.ekyc.repackage;

public interface CaptureCallback {

  void onCancel();

  void onResult(TimedTask result);

  void onEvent(Task task);

  void onEventDelayed(Task task, long delayMs);

  void onFinish();
}
