/*
 * Feeds a DimJpkiRadioGroup's selection into PinInfoFragment: kind 0 stores the value as
 * pinSelection, any other kind as infoSelection. Both then call updateViews, so the PIN panel and
 * next button reflect the new choice at once, and the stored value is what onSaveInstanceState
 * keeps.
 */
package app.auth;

import analytics3.AppUtils;
import viewsupport.SelectionListener;

public final class RadioSelectListener implements SelectionListener {
    public final int kind;
    public final PinInfoFragment owner;

    public RadioSelectListener(PinInfoFragment fragment, int kind) {
        this.kind = kind;
        owner = fragment;
    }

    @Override
    public final void onSelected(String value) {
        PinInfoFragment fragment = owner;
        switch (kind) {
            case 0:
                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                fragment.pinSelection = value;
                // Must run after the field is set, since updateViews reads both selection fields.
                fragment.updateViews();
                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                return;
            default:
                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                fragment.infoSelection = value;
                fragment.updateViews();
                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
