/*
 * Opens ActionMenuView's package-private mOnMenuItemClickListener and mMenuBuilderCallback, which
 * the app's copy of its menu-builder callback (app.holder.ErrorMessageMap's MenuBuilder.Callback
 * role) passes item clicks and mode changes on to.
 */
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;

public final class ActionMenuViews {
    private ActionMenuViews() {
    }

    public static ActionMenuView.OnMenuItemClickListener onMenuItemClickListener(ActionMenuView view) {
        return view.mOnMenuItemClickListener;
    }

    public static MenuBuilder.Callback menuBuilderCallback(ActionMenuView view) {
        return view.mMenuBuilderCallback;
    }
}
