/*
 * Opens BaseMenuPresenter's protected mMenu, which the app's copy of ActionMenuPresenter's popup
 * callback (app.holder.ErrorMessageMap's MenuPresenter.Callback role) compares an opened submenu
 * with.
 */
package androidx.appcompat.view.menu;

public final class BaseMenuPresenters {
    private BaseMenuPresenters() {
    }

    public static MenuBuilder menu(BaseMenuPresenter presenter) {
        return presenter.mMenu;
    }
}
