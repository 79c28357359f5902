package internal.app.core.main.fragment;

import account.ui.OptionSelectedListener;

/**
 * The bottom tab's support page. Results of the dialogs it opened (the d-agent account settings)
 * come back through the host screen and go to the page's callback.
 */
public class SupportTabFragment extends BottomTabPageFragment {
    public OptionSelectedListener dialogCallback;

    public void onDialogResult(String key, int code) {
        if (dialogCallback != null) {
            dialogCallback.onOptionSelected(code, key);
        }
    }
}
