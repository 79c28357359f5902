/*
 * Declares an empty callback type; PasscodeSettingFragment holds one as its listener.
 */
package account.ui;

public interface SettingsCallback {

}
