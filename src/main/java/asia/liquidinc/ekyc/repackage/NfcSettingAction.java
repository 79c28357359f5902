/*
 * Two NFC setting actions, each tied to a string resource id.
 */
package asia.liquidinc.ekyc.repackage;

public enum NfcSettingAction {
    NFC_SETTING_ACTION(2131822868),
    WA_NFC_SETTING_ACTION(2131822412);

    public final int resId;

    NfcSettingAction(int resId) {
        this.resId = resId;
    }
}
