package asia.liquidinc.ekyc.repackage;

/**
 * Gets the answer of a RetakeConfirmDialog.
 */
public interface RetakeActionListener {
    void onRetakeAction(RetakeDialogAction action);
}
