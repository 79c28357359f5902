/*
 * Runs one of seven layout reactions on each global layout pass, picked by kind, with target cast
 * to the type that kind expects. The reactions size a spinner's dropdown, fit two passcode dialog
 * layouts to short screens, keep menu popups and a spinner dropdown tied to a visible anchor, and
 * open a spinner once. Kinds 1, 2 and 5 unregister themselves after one pass, while kinds 0, 3, 4
 * and any other value stay registered and run on every layout.
 */
package app.ui;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.Iterator;

import account.ui.PasscodeDialogFragment;
import account.ui.PasscodeDialogFragment2;
import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import libinternal.appcompat.StandardMenuPopup;
import libinternal.appcompat.CascadingMenuPopup;
import libinternal.appcompat.CascadingMenuInfo;
import libinternal.appcompat.SpinnerDropdownPopup;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * kind and target must agree, since a target of another type throws ClassCastException in the
     * cast.
     */
    public final int kind;
    public final Object target;

    public LayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0: {
                Spinner spinner = (Spinner) this.target;
                // This runs on every layout, so the dropdown keeps the spinner's current width
                // after resizes.
                spinner.setDropDownWidth(spinner.getWidth());
                return;
            }
            case 1: {
                PasscodeDialogFragment fragment = (PasscodeDialogFragment) this.target;
                // The listener is removed first, so the adjustment below runs only once even if it
                // triggers another layout.
                fragment.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Height is converted from pixels to density-independent units: 1200 px at density
                // 2.0 is 600, below 636, so the container is centered and its padding cleared.
                if (fragment.container.getHeight() / fragment.getResources()
                        .getDisplayMetrics().density < 636.0f) {
                    fragment.container.setGravity(Gravity.CENTER_VERTICAL);
                    fragment.container.setPadding(0, 0, 0, 0);
                }
                // The message margin is adjusted whether or not the container was recentered.
                fragment.adjustMessageMargin();
                return;
            }
            case 2: {
                PasscodeDialogFragment2 fragment = (PasscodeDialogFragment2) this.target;
                // Tablet layouts are left unchanged, and the listener is still removed below.
                if (!AppUtils.isTabletLayout(
                        (MyDocomoApplication) fragment.getActivity().getApplication())) {
                    // container height
                    int containerHeight = fragment.rootView.getHeight();
                    Resources resources = fragment.getActivity().getResources();
                    float minHeight = resources.getDimension(2131166731);
                    // Here both values are in pixels. The root height is compared with a dimension
                    // resource, and when it is shorter, only the top margin of the inner layout is
                    // replaced.
                    if (containerHeight < (int) minHeight) {
                        LinearLayout linearLayout = (LinearLayout) fragment.rootView
                                .findViewById(2131363736);
                        ViewGroup.MarginLayoutParams params =
                                (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
                        Resources resources2 = fragment.getActivity().getResources();
                        int marginTop = (int) resources2.getDimension(2131166296);
                        // (marginLeft, marginTop, marginRight, marginBottom)
                        params.setMargins(params.leftMargin, marginTop,
                                params.rightMargin, params.bottomMargin);
                        linearLayout.setLayoutParams(params);
                    }
                }
                fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 3: {
                CascadingMenuPopup menuHost = (CascadingMenuPopup) this.target;
                if (menuHost.isShowing()) {
                    // without a first menu there is nothing to update
                    boolean modal = true;
                    if (menuHost.showingMenus.size() > 0) {
                        CascadingMenuInfo firstMenu = menuHost.showingMenus.get(0);
                        modal = firstMenu.item.isModal();
                    }
                    // For a non-modal cascade, every showing menu is shown again while the anchor
                    // is visible, so the menus follow layout changes. A hidden or null anchor
                    // dismisses the whole cascade.
                    if (!modal) {
                        View anchorView = menuHost.anchorView;
                        if (anchorView != null &&
                                anchorView.isShown()) {
                            Iterator<CascadingMenuInfo> menuIter = menuHost.showingMenus.iterator();
                            while (menuIter.hasNext()) {
                                CascadingMenuInfo currentState = menuIter.next();
                                currentState.item.show();
                            }
                        } else {
                            menuHost.dismiss();
                        }
                    }
                }
                return;
            }
            case 4: {
                StandardMenuPopup menuPopup = (StandardMenuPopup) this.target;
                // The single popup follows the same rule as kind 3: while it is non-modal and
                // showing, it is re-shown if its anchor is visible and dismissed otherwise.
                if (menuPopup.isShowing() && !menuPopup.item.isModal()) {
                    View anchorView = menuPopup.anchorView;
                    if (anchorView != null &&
                            anchorView.isShown()) {
                        menuPopup.item.show();
                    } else {
                        menuPopup.dismiss();
                    }
                }
                return;
            }
            case 5: {
                AppCompatSpinner spinner = (AppCompatSpinner) this.target;
                // Shows the popup only if it is not already showing (performClick does that
                // check), then unregisters so this happens once.
                spinner.performClick();
                ViewTreeObserver observer = spinner.getViewTreeObserver();
                if (observer != null) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                return;
            }
            default: {
                SpinnerDropdownPopup panel = (SpinnerDropdownPopup) this.target;
                View anchorView = panel.anchorView;
                panel.getClass();
                // The dropdown stays open only while its anchor is attached and has a visible
                // rectangle, which is written into panel.visibleRect. In that case it is revealed
                // and repositioned; otherwise it is dismissed.
                if (anchorView.isAttachedToWindow()) {
                    if (anchorView.getGlobalVisibleRect(panel.visibleRect)) {
                        panel.reveal();
                        panel.updatePosition();
                        return;
                    }
                }
                panel.dismiss();
                return;
            }
        }
    }
}
