package app.dialog;

/**
 * A screen that is told which button closed one of its DialogDef dialogs. ErrorDialogFragment
 * reports to the screen only when no BaseFragment is shown in its content area.
 */
public interface DialogButtonListener {
    void onDialogButton(DialogDef definition, int pressed);
}
