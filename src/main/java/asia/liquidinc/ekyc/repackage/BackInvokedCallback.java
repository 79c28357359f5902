package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;

/**
 * Why a document screen offers to restart the capture: the type of AutoVerificationRestartDialogFragment,
 * which gets it by name() with the reason keys (OverlayField keys) under "reasons". Each type holds
 * the dialog's texts, icon and buttons. No caller names a constant, so none are written here.
 */
public enum BackInvokedCallback {
    ;

    /**
     * Text of a reason row for the OverlayField with ordinal 0, 1 and 2. The resource ids are not
     * known from the callers; they are set where the string resources are.
     */
    public static int NOT_FOUND_REASON_RES;
    public static int DIRECTION_OFF_REASON_RES;
    public static int NONE_REASON_RES;

    public final int titleResId;
    public final int messageResId;
    public final int iconResId;
    public final int positiveResId;
    public final int negativeResId;
    public final int reasonTitleResId;
    public final int reasonMessageResId;
    /** The reason keys of the dialog shown last; the dialog sets them from its arguments. */
    public ArrayList<String> reasons;

    BackInvokedCallback(int titleResId, int messageResId, int iconResId, int positiveResId, int negativeResId,
            int reasonTitleResId, int reasonMessageResId) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.iconResId = iconResId;
        this.positiveResId = positiveResId;
        this.negativeResId = negativeResId;
        this.reasonTitleResId = reasonTitleResId;
        this.reasonMessageResId = reasonMessageResId;
    }
}
