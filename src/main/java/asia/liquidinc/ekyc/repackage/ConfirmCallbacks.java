/*
 * Callback pair for a confirmed action and for a dismissal.
 */
package asia.liquidinc.ekyc.repackage;

public interface ConfirmCallbacks {
  void onConfirm();

  void onDismiss();
}
