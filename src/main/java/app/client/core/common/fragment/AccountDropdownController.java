package app.client.core.common.fragment;

import android.widget.AutoCompleteTextView;

import jp.co.ixvano.mydocomo.activity.BottomTabHostActivity;

/** The account search box of the old home's account dropdown. */
public class AccountDropdownController {
    public AutoCompleteTextView searchInput;

    /** The screen's touch action while the dropdown is up: touches outside the box take its focus. */
    public static final class DropdownTouchAction implements BottomTabHostActivity.ActionCallback {
        public final AccountDropdownController controller;

        public DropdownTouchAction(AccountDropdownController controller) {
            this.controller = controller;
        }
    }
}
