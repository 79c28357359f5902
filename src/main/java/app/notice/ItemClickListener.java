/*
 * Handles clicks on a CheckableItemViewHolder. Action 0, the checkbox, toggles the account's
 * selection through the holder's primaryListener. Any other action, the whole row, flips the
 * visible checkbox and toggles selection; when the checkbox is not visible, it may open the
 * account detail.
 */
package app.notice;

import android.view.View;
import android.widget.CheckBox;

import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * 選択項目クリック時処理
 */
public final class ItemClickListener implements View.OnClickListener {

    public final int action;
    public final CheckableItemViewHolder holder;
    public final AccountStorage item;

    public ItemClickListener(
            CheckableItemViewHolder holder,
            AccountStorage item, int action) {
        this.action = action;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // チェックボックスクリック時
                holder.primaryListener.toggleSelection(item);
            }
            break;
            default: {
                // 項目クリック時
                CheckBox checkBox = holder.checkBox;
                if (checkBox.getVisibility() == View.VISIBLE) {
                    // チェックボックス表示中は選択状態を切り替える
                    checkBox.setChecked(!checkBox.isChecked());
                    holder.primaryListener.toggleSelection(item);
                } else if (!AppUtils.tryAcquireFlag(v.getContext(), true)) {
                    // The detail screen opens only when AppUtils.tryAcquireFlag returns false.
                    holder.primaryListener.openAccountDetail(item);
                }
            }
            break;
        }
    }
}
