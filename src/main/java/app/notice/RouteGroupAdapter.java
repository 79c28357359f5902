/*
 * Adapter for the grouped account list: a header at position 0, one row per ListItem, and a footer
 * at rows.size()+1. setGroups rebuilds the rows from AccountGrouper, turning multi-account groups
 * into RouteGroup and lone accounts into SingleRoute. The constructor attaches the adapter, a
 * LinearLayoutManager and a GroupDragCallback to the RecyclerView. GroupDragCallback reads rows,
 * editMode and hasMultipleSelectable. flattenRoutes turns the current row order back into a flat
 * account list, using the per-group EditableRouteAdapter found in groupIndex.
 */
package app.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.ui.AccountListFragment;

import app.accounts.AccountGrouper;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.co.ixvano.mydocomo.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class RouteGroupAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public final AccountListFragment listener;
    public final Context context;
    public final AccountListFragment secondaryListener;
    /**
     * Holds only the body rows; every adapter position is offset by one because of the header.
     */
    public final ArrayList rows = new ArrayList();
    /**
     * Keyed by a group's first member's dPtClubNo. This class only reads it, in flattenRoutes.
     */
    public final HashMap groupIndex = new HashMap();
    public boolean editMode = false;
    public boolean hasChanges = false;
    public boolean collapsed = false;

    /**
     * Constructing the adapter is enough to wire the list; callers need not set the adapter or
     * touch helper themselves.
     */
    public RouteGroupAdapter(RecyclerView recyclerView, AccountListFragment accountListFragment, Context context, AccountListFragment accountListFragment2) {
        this.listener = accountListFragment;
        this.context = context;
        this.secondaryListener = accountListFragment2;
        recyclerView.setAdapter(this);
        recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        GroupDragCallback groupDragCallback = new GroupDragCallback(this);
        new androidx.recyclerview.widget.ItemTouchHelper(groupDragCallback).attachToRecyclerView(recyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // The two extra items are the header and footer, so an empty rows list still shows both.
        return this.rows.size() + 2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 2;
        }
        if (position == this.rows.size() + 1) {
            return 3;
        }
        if (this.rows.get(position - 1) instanceof RouteGroup) {
            return 1;
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(ViewHolder holder, int position) {
        BaseRouteViewHolder baseRouteViewHolder = (BaseRouteViewHolder) holder;
        // The header holder is never bound.
        if (position != 0) {
            if (position == this.rows.size() + 1) {
                // The footer receives a null item, which BaseRouteViewHolder.bind treats as having
                // no title to set.
                baseRouteViewHolder.bind(null, this.editMode, this.rows.size());
            } else {
                baseRouteViewHolder.bind((ListItem) this.rows.get(position - 1), this.editMode, this.rows.size());
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        AccountListFragment accountListFragment = this.listener;
        AccountListFragment accountListFragment2 = this.secondaryListener;
        // Each view type gets its own holder class and layout, and all holders share the same two
        // fragment references.
        if (viewType == 2) {
            return new EmptyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_route_row, viewGroup, false), accountListFragment, accountListFragment2);
        }
        if (viewType == 3) {
            return new AccountItemViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.account_item_info, viewGroup, false), accountListFragment, accountListFragment2);
        }
        return viewType == 1 ? new NestedListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_route_group, viewGroup, false), accountListFragment, accountListFragment2) : new CheckableItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_route_single, viewGroup, false), accountListFragment, accountListFragment2);
    }

    /**
     * Groups contribute the items of the EditableRouteAdapter registered under their first
     * member's dPtClubNo, so order changes made inside a group show up here. An empty group, or
     * one with no registered adapter, contributes nothing.
     */
    public final ArrayList flattenRoutes() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.rows.iterator();
        while (it.hasNext()) {
            ListItem listItem = (ListItem) it.next();
            if (listItem instanceof RouteGroup) {
                RouteGroup routeGroup = (RouteGroup) listItem;
                EditableRouteAdapter editableRouteAdapter;
                if (routeGroup.items.isEmpty()) {
                    editableRouteAdapter = null;
                } else {
                    String groupKey = ((jp.co.ixvano.mydocomo.model.AccountStorage) routeGroup.items.get(0)).dPtClubNo;
                    editableRouteAdapter = (EditableRouteAdapter) this.groupIndex.get(groupKey);
                }
                if (editableRouteAdapter != null) {
                    arrayList.addAll(editableRouteAdapter.items);
                }
            } else if (listItem instanceof SingleRoute) {
                // Single routes add their one item in place, so the result follows the on-screen
                // row order.
                arrayList.add(((SingleRoute) listItem).item);
            }
        }
        return arrayList;
    }

    /**
     * Counts movable rows, meaning groups with no dirty member and singles without the flag. It
     * returns true as soon as the count passes 1. For example, in edit mode with [group (clean),
     * single (dirty), single (clean)], it returns true at the third row. It is always false
     * outside edit mode.
     */
    public final boolean hasMultipleSelectable() {
        if (!this.editMode) {
            return false;
        }
        int count = 0;
        Iterator it = this.rows.iterator();
        while (it.hasNext()) {
            ListItem listItem = (ListItem) it.next();
            if (listItem instanceof RouteGroup) {
                if (((RouteGroup) listItem).noneSelected()) {
                    count++;
                }
            } else if (listItem instanceof SingleRoute) {
                if (!((SingleRoute) listItem).item.dirty) {
                    count++;
                }
            }
            if (count > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The rows are cleared first, so this fully replaces the list. Empty groups from
     * AccountGrouper are skipped, and each row's title is the formatted nickname of its first
     * account.
     */
    public final void setGroups(Context context, List collection, boolean editMode) {
        ArrayList arrayList = this.rows;
        arrayList.clear();
        Iterator it = AccountGrouper.group(collection).iterator();
        while (it.hasNext()) {
            List list = (List) it.next();
            if (!list.isEmpty()) {
                String formatNickname = AppUtils.formatNickname(context, ((jp.co.ixvano.mydocomo.model.AccountStorage) list.get(0)).accountName);
                // SingleRoute takes (item, title) while RouteGroup takes (title, items), which is
                // why the argument orders differ here.
                arrayList.add(list.size() > 1 ? new RouteGroup(formatNickname, list) : new SingleRoute((jp.co.ixvano.mydocomo.model.AccountStorage) list.get(0), formatNickname));
            }
        }
        // editMode is set before notifyDataSetChanged, so the rebinding pass and the drag callback
        // see the new mode.
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
