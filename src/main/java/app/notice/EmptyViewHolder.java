package app.notice;

import account.ui.AccountListFragment;
import android.view.View;

/**
 * There is no bind override, so binding only runs the base class behavior for the given item.
 */
public final class EmptyViewHolder extends BaseRouteViewHolder {

    /**
     * コンストラクタ
     *
     * @param itemView          対象ビュー
     * @param primaryListener   {@link AccountListFragment}
     *                          プライマリ処理委譲先
     * @param secondaryListener {@link AccountListFragment}
     *                          セカンダリ処理委譲先
     */
    public EmptyViewHolder(
            View itemView, AccountListFragment primaryListener,
            AccountListFragment secondaryListener) {
        super(itemView, primaryListener, secondaryListener);
    }
}
