/*
 * Runs a one-shot adjustment after a layout pass, chosen by mode. Mode 0 scrolls a
 * ListenableScrollView to a section. Any other mode gives every row label in a
 * GroupTrafficFragment list the width of the widest label. Each branch unregisters the listener
 * first, so later layout passes do not repeat the work.
 */
package account.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import jp.co.ixvano.mydocomo.view.ListenableScrollView;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final Object target;
    public final View view;

    public LayoutListener(Object target, View view, int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            default: {
                // Removed from the observer of the passed view, so the registering code must add
                // it to that same view.
                this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Fragment fragment = (GroupTrafficFragment) this.target;
                if (fragment.getView() != null) {
                    ViewGroup group = (LinearLayoutCompat) fragment.getView().findViewById(2131362982);
                    if (group.getChildCount() != 0) {
                        int index = 0;
                        float maxWidth = 0.0F;
                        // widest child label first, then apply that width to every row
                        for (int i = 0; i < group.getChildCount(); i++) {
                            View child = (LinearLayoutCompat) group.getChildAt(i).findViewById(2131362976);
                            if (child == null) {
                                // One row without the label view aborts the whole pass and leaves
                                // every width unchanged.
                                return;
                            }
                            if (maxWidth < child.getWidth()) {
                                maxWidth = child.getWidth();
                            }
                        }
                        for (; index < group.getChildCount(); index++) {
                            View child = (LinearLayoutCompat) group.getChildAt(index).findViewById(2131362976);
                            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                            // For example, labels 120, 180 and 150 px wide all become 180 px.
                            layoutParams.width = (int) maxWidth;
                            child.setLayoutParams(layoutParams);
                        }
                        return;
                    }
                }
                return;
            }
            case 0: {
                ListenableScrollView listenableScrollView = (ListenableScrollView) this.target;
                listenableScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View view = this.view.findViewById(2131362931);
                int[] scrollLocation = new int[2];
                listenableScrollView.getLocationOnScreen(scrollLocation);
                int[] viewLocation = new int[2];
                view.getLocationOnScreen(viewLocation);
                // The offset is the target's screen y minus the scroll view's. For example, 1400
                // minus 200 scrolls to y 1200, which brings the target to the scroll view's top.
                listenableScrollView.scrollTo(0, viewLocation[1] - scrollLocation[1]);
                return;
            }
        }
    }
}
