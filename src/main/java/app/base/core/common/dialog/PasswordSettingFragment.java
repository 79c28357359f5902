package app.base.core.common.dialog;

/** The password setting part of the old account screens. */
public final class PasswordSettingFragment {
    private PasswordSettingFragment() {
    }

    /** The host told which button of the named dialog was pressed (0 positive). */
    public interface Listener {
        void onDialogButtonClick(String name, int button);
    }
}
