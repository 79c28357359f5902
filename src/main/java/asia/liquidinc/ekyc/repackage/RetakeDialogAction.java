package asia.liquidinc.ekyc.repackage;

/**
 * The answer of the review screen's retake dialog: take the photo again, or keep the one shown.
 */
public enum RetakeDialogAction {
    RETAKE,
    CANCEL
}
