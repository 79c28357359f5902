/*
 * Receives the number of a chosen dialog option together with the dialog's tag.
 */
package account.ui;

public interface OptionSelectedListener {
    void onOptionSelected(int which, String tag);
}
