package asia.liquidinc.ekyc.repackage;

/**
 * A screen that shows the chip guide dialog.
 */
public interface GuideDialogHost {
}
