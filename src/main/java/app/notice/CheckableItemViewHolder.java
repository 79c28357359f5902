/*
 * Binds one account row of a checkable list when the item is a SingleRoute. The title and phone
 * number come from the wrapped AccountStorage. The row, badge, checkbox and both icons are shown
 * or hidden by edit mode, the account's dirty flag and activeItemCount. The checked state is read
 * from secondaryListener's selectedAccounts. Checkbox clicks (action 0) and row clicks (action 1)
 * go to ItemClickListener, which reports back to primaryListener.
 */
package app.notice;

import account.ui.AccountListFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * チェック可能な {@link ListItem} 用ViewHolderクラス。
 */
public final class CheckableItemViewHolder extends BaseRouteViewHolder {

    /** 編集時に非表示にするビュー */
    public final View row;

    /** チェックボックス */
    public final CheckBox checkBox;

    /** タイトル */
    public final TextView titleText;

    /** 電話番号 */
    public final TextView subtitleText;

    /** バッジ */
    public final TextView badge;
    /** 左アイコン(編集時は非表示) */
    public final ImageView leftIcon;

    /** 右アイコン(編集時のみ表示) */
    public final ImageView rightIcon;

    /**
     * コンストラクタ
     *
     * @param itemView          対象ビュー
     * @param primaryListener   {@link AccountListFragment}
     *                          プライマリ処理委譲先
     * @param secondaryListener {@link AccountListFragment}
     *                          セカンダリ処理委譲先
     */
    public CheckableItemViewHolder(
            View itemView,
            AccountListFragment primaryListener,
            AccountListFragment secondaryListener) {
        super(itemView, primaryListener, secondaryListener);
        row = itemView.findViewById(2131361907);
        checkBox = itemView.findViewById(2131361902);
        titleText = itemView.findViewById(2131361899);
        subtitleText = itemView.findViewById(2131361900);
        badge = itemView.findViewById(2131361906);
        leftIcon = itemView.findViewById(2131361901);
        rightIcon = itemView.findViewById(2131361904);
        // This child is made non-clickable once at creation, and no bind changes it.
        itemView.findViewById(2131361905)
                .setClickable(false);
    }

    @Override
    public final void bind(ListItem item, boolean isEditMode, int activeItemCount) {
        super.bind(item, isEditMode, activeItemCount);
        // Items that are not SingleRoute get only the base bind.
        if (!(item instanceof SingleRoute)) {
            return;
        }
        AccountStorage account = ((SingleRoute) item).item;
        row.setVisibility(isEditMode
                ? View.GONE
                : View.VISIBLE);
        titleText.setText(account.getCookieText());
        subtitleText.setText(
                account.decodePhoneNumber());
        // TalkBack対応 電話番号からハイフンを除く
        subtitleText.setContentDescription(
                AppUtils.removeHyphens(
                        account.decodePhoneNumber()));
        // The badge needs a dirty account and more than one active item, so with activeItemCount 1
        // it stays hidden even for a dirty account.
        badge.setVisibility(account.dirty && activeItemCount > 1
                ? View.VISIBLE
                : View.GONE);

        // In edit mode, a dirty account or a count of 1 gives INVISIBLE, so the box keeps its
        // space. Example: edit mode, dirty account, count 3 gives INVISIBLE, while a non-dirty
        // account with the same count gives VISIBLE.
        int checkVisibility = !isEditMode
                ? View.GONE
                : !account.dirty && activeItemCount > 1
                ? View.VISIBLE
                : View.INVISIBLE;
        // The checked state is taken from the shared selection on every bind, because holders are
        // recycled across accounts.
        boolean selected = secondaryListener.selectedAccounts.contains(account);
        checkBox.setChecked(selected);

        checkBox.setVisibility(checkVisibility);
        checkBox.setOnClickListener(
                new ItemClickListener(this, account, 0));

        // Any binding adapter that is not a RouteGroupAdapter leaves the right icon INVISIBLE, as
        // does one whose hasMultipleSelectable returns false.
        rightIcon.setVisibility(isEditMode
                && !account.dirty
                && getBindingAdapter() instanceof RouteGroupAdapter
                && ((RouteGroupAdapter) getBindingAdapter()).hasMultipleSelectable()
                        ? View.VISIBLE
                        : View.INVISIBLE
        );

        leftIcon.setVisibility(isEditMode
                ? View.INVISIBLE
                : View.VISIBLE
        );

        itemView.setOnClickListener(
                new ItemClickListener(this, account, 1));
        // The tag lets code holding only the view find the bound account.
        itemView.setTag(account);
    }
}
