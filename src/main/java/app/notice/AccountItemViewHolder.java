/*
 * Binds a row that belongs to a RouteGroupAdapter. After the base bind, the row is hidden while
 * the owner is collapsed or the list is in edit mode. Otherwise it is shown, either disabled with
 * a separator when the owner reports changes, or clickable without one when it does not. The
 * owner's collapsed, hasChanges and context fields are read on every bind, so the owner must
 * rebind this row for a change to show.
 */
package app.notice;

import account.ui.AccountListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.MainClickListener;

public final class AccountItemViewHolder extends BaseRouteViewHolder {

    /**
     * Adapter whose flags decide the row's state and whose context supplies both text colors.
     */
    public final RouteGroupAdapter owner;
    public final ConstraintLayout container;

    public final TextView statusText;
    public final ImageView actionIcon;

    /** セパレーター */
    public final View separator;

    /**
     * コンストラクタ
     *
     * @param owner                 親アダプタ
     * @param itemView              対象ビュー
     * @param primaryListener       {@link AccountListFragment}
     *                              プライマリ処理委譲先
     * @param secondaryListener     {@link AccountListFragment}
     *                              セカンダリ処理委譲先
     */
    public AccountItemViewHolder(
            RouteGroupAdapter owner,
            View itemView, AccountListFragment primaryListener,
            AccountListFragment secondaryListener) {
        super(itemView, primaryListener, secondaryListener);
        this.owner = owner;
        container = itemView.findViewById(2131361888);
        separator = itemView.findViewById(2131361889);
        statusText = itemView.findViewById(2131361890);
        actionIcon = itemView.findViewById(2131361891);
    }

    @Override
    public final void bind(ListItem item, boolean isEditMode, int activeItemCount) {
        super.bind(item, isEditMode, activeItemCount);
        // Either condition hides the container and the separator together, so in edit mode the row
        // disappears even when the group is expanded.
        if (owner.collapsed || isEditMode) {
            container.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            if (owner.hasChanges) {
                // The listener is removed as well as the view being disabled, so this recycled
                // holder keeps no listener from an earlier enabled bind.
                container.setEnabled(false);
                container.setOnClickListener(null);
                actionIcon.setEnabled(false);
                statusText.setTextColor(androidx.core.content.ContextCompat.getColor(
                        owner.context, 2131099742));
                separator.setVisibility(View.VISIBLE);
            } else {
                container.setEnabled(true);
                // A new listener is built with code 9 and this holder on each enabled bind.
                container.setOnClickListener(new MainClickListener(9, this));
                actionIcon.setEnabled(true);
                statusText.setTextColor(androidx.core.content.ContextCompat.getColor(
                        owner.context, 2131099690));
                separator.setVisibility(View.GONE);
            }
        }
    }
}
