/*
 * RecyclerView adapter for a flat, reorderable list of AccountStorage rows shown through
 * RouteViewHolder. The editing flag switches each row between a normal layout and an edit layout
 * with a checkbox and drag handle. isSelectable decides which rows may be dragged, and
 * RouteDragCallback uses it for its movement flags. Checkbox state is read from the holder's
 * secondaryListener selection set, and clicks go to RowClickListener.
 */
package app.notice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import account.ui.AccountListFragment;

import app.util2.AppUtils;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class EditableRouteAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public boolean editing;
    /**
     * getItemCount calls items.size() without a null check, so items must be assigned before the
     * RecyclerView first queries the adapter.
     */
    public List items;
    public final AccountListFragment listener;
    public final AccountListFragment secondaryListener;

    public EditableRouteAdapter(AccountListFragment accountListFragment, AccountListFragment accountListFragment2) {
        this.listener = accountListFragment;
        this.secondaryListener = accountListFragment2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(ViewHolder holder, int position) {
        RouteViewHolder routeViewHolder = (RouteViewHolder) holder;
        jp.co.ixvano.mydocomo.model.AccountStorage account = (jp.co.ixvano.mydocomo.model.AccountStorage) this.items.get(position);
        boolean editing = this.editing;
        boolean selectable = isSelectable(position);
        // Visibility values are the Android constants VISIBLE (0), INVISIBLE (4) and GONE (8), so
        // the container is removed from layout while editing.
        routeViewHolder.container.setVisibility(editing ? 8 : 0);
        routeViewHolder.titleView.setText(account.getCookieText());
        TextView subtitleView = routeViewHolder.subtitleView;
        subtitleView.setText(account.decodePhoneNumber());
        subtitleView.setContentDescription(AppUtils.removeHyphens(account.decodePhoneNumber()));
        routeViewHolder.badgeView.setVisibility(account.dirty ? 0 : 8);
        // Outside editing the checkbox is GONE. While editing it is VISIBLE for rows without the
        // dirty flag, and INVISIBLE for dirty rows so that those rows keep the same spacing.
        int checkBoxVisibility = !editing ? 8 : !account.dirty ? 0 : 4;
        // The checked state is rebuilt on every bind from the fragment's selectedAccounts, so
        // recycled holders never carry a stale check.
        boolean contains = routeViewHolder.secondaryListener.selectedAccounts.contains(account);
        CheckBox checkBox = routeViewHolder.checkBox;
        checkBox.setChecked(contains);
        checkBox.setVisibility(checkBoxVisibility);
        // Action 0 marks a checkbox click and action 1 a whole-row click; RowClickListener
        // branches on this value.
        checkBox.setOnClickListener(new RowClickListener(routeViewHolder, account, 0));
        routeViewHolder.chevron.setVisibility(selectable ? 0 : 8);
        routeViewHolder.dragHandle.setVisibility(editing ? 4 : 0);
        View itemView = routeViewHolder.itemView;
        itemView.setOnClickListener(new RowClickListener(routeViewHolder, account, 1));
        // The row view is tagged with its account so that code holding only the view can recover
        // the item.
        itemView.setTag(account);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RouteViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131558432, viewGroup, false), this.listener, this.secondaryListener);
    }

    /**
     * True only while editing, for an in-range row without the dirty flag, when at least two rows
     * lack the flag. For example, with items [A, B dirty, C] and position 0, the count reaches 2
     * at C, so the result is true. If C were dirty too, the count stops at 1 and the result is
     * false.
     */
    public final boolean isSelectable(int position) {
        if (this.items.size() <= position) {
            return false;
        }
        if (!this.editing) {
            return false;
        }
        if (((jp.co.ixvano.mydocomo.model.AccountStorage) this.items.get(position)).dirty) {
            return false;
        }
        Iterator it = this.items.iterator();
        int count = 0;
        while (it.hasNext()) {
            if (!((jp.co.ixvano.mydocomo.model.AccountStorage) it.next()).dirty) {
                count++;
            }
            if (count > 1) {
                return true;
            }
        }
        return false;
    }
}
