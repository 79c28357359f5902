/*
 * Two-value choice between confirming and cancelling an action.
 */
package asia.liquidinc.ekyc.repackage;

public enum ConfirmAction {
   CONFIRM,
   CANCEL;
}
