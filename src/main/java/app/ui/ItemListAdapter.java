/*
 * Feeds a RecyclerView either tab rows or account-switch rows, decided once by the tabs flag set
 * in the constructor. Every adapter method branches on that flag first. In tab mode the row order
 * is rebuilt from the picker's tags map on each bind, sorted ascending by tab id. In account mode
 * items is a flat list that mixes String group labels with AccountStorage rows, and the class of
 * each element picks its view type and its binding.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import account.ui.ClickHandler;
import account.ui.ItemPickerDialogFragment;
import account.ui.TabCloseClickListener;
import account.ui.TabViewHolder;
import app.recycler.ItemHolder;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * Adapter of two lists, told apart by how it is built.
 * <p>Tab picker (five-argument constructor): items and source are the picker dialog, data the
 * Context, selected the RecyclerView, callback the WebViewActivity. One row per entry of the
 * picker's tags (tab id to LabeledBitmap), in tab id order; the picker's badgeCount is the
 * selected tab.
 * <p>Account switch list (no-argument constructor): data holds the accounts, source their groups,
 * items the rows (a group label String, then the group's accounts), selected the current account,
 * callback the dialog's FragmentHolder.
 */
public final class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Tab mode only ever returns TYPE_TAB; account mode returns TYPE_LABEL for String rows and
     * TYPE_ACCOUNT for all other rows.
     */
    private static final int TYPE_TAB = 0;
    private static final int TYPE_LABEL = 1;
    private static final int TYPE_ACCOUNT = 2;

    public Object data;
    public Object items;
    public Object source;
    public Object selected;
    public Object callback;
    /**
     * Final, so one adapter never switches modes; the public Object fields are cast to different
     * types depending on it.
     */
    private final boolean tabs;

    /**
     * Account mode starts with every field null; getItemCount reports 0 until items is assigned.
     */
    public ItemListAdapter() {
        this.tabs = false;
    }

    public ItemListAdapter(Object items, Context context, RecyclerView recyclerView, Object callback, Object source) {
        this.items = items;
        this.data = context;
        this.selected = recyclerView;
        this.callback = callback;
        this.source = source;
        this.tabs = true;
    }

    /**
     * Copies the tag keys and sorts them, so keys {7, 2, 5} give [2, 5, 7] and position 1 binds
     * tab 5. The list is rebuilt on each call, which costs a sort per bound row.
     */
    private List<Integer> tabIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Object key : ((ItemPickerDialogFragment) this.source).tags.keySet()) {
            ids.add((Integer) key);
        }
        Collections.sort(ids);
        return ids;
    }

    @Override
    public int getItemCount() {
        if (this.tabs) {
            // Uses the size of the same map that tabIds reads, so positions stay within the sorted
            // list.
            return ((ItemPickerDialogFragment) this.source).tags.size();
        }
        return this.items == null ? 0 : ((List) this.items).size();
    }

    @Override
    public int getItemViewType(int position) {
        if (this.tabs) {
            return TYPE_TAB;
        }
        // A String element is a label; any other element is later cast to AccountStorage in
        // onBindViewHolder.
        return ((List) this.items).get(position) instanceof String ? TYPE_LABEL : TYPE_ACCOUNT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TAB) {
            View view = inflater.inflate(R.layout.item_web_tab, parent, false);
            TabViewHolder holder = new TabViewHolder(view);
            holder.itemLayout = view.findViewById(R.id.tab_item_layout);
            holder.iconImage = view.findViewById(R.id.tab_icon);
            holder.titleText = view.findViewById(R.id.tab_title);
            holder.removeButton = view.findViewById(R.id.tab_remove);
            return holder;
        }
        View view = inflater.inflate(R.layout.item_account_switch_row, parent, false);
        ItemHolder holder = new ItemHolder(view, (TextView) view.findViewById(R.id.account_row_title));
        // Only account rows get a click listener, so tapping a group label does nothing.
        if (viewType == TYPE_ACCOUNT) {
            view.setOnClickListener(new MultiActionClickListener(this, parent, holder, 1));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (this.tabs) {
            ItemPickerDialogFragment picker = (ItemPickerDialogFragment) this.source;
            TabViewHolder holder = (TabViewHolder) viewHolder;
            // The position is mapped through the sorted id list, not through the map's own
            // iteration order.
            int tabId = tabIds().get(position);
            LabeledBitmap entry = (LabeledBitmap) picker.tags.get(tabId);
            holder.tabId = tabId;
            // A missing map entry shows an empty title and no icon instead of throwing.
            holder.titleText.setText(entry == null ? "" : entry.label);
            Bitmap icon = entry == null ? null : entry.icon;
            holder.iconImage.setImageBitmap(icon);
            // A null badgeCount marks no row as selected; otherwise only the row whose id equals
            // it is selected.
            holder.itemLayout.setSelected(picker.badgeCount != null && picker.badgeCount == tabId);
            holder.itemLayout.setOnClickListener(new ClickHandler(this, 1, holder));
            // The remove button is hidden when only one tab is left, so the last tab cannot be
            // removed from this list.
            holder.removeButton.setVisibility(picker.tags.size() == 1 ? View.GONE : View.VISIBLE);
            // The listener is given the position at bind time.
            holder.removeButton.setOnClickListener(new TabCloseClickListener(this, holder, position));
            return;
        }
        ItemHolder holder = (ItemHolder) viewHolder;
        Object row = ((List) this.items).get(position);
        if (row instanceof String) {
            holder.titleText.setText((String) row);
            return;
        }
        AccountStorage account = (AccountStorage) row;
        holder.titleText.setText(account.getDAccountId());
        // Selection compares references, so only the same AccountStorage object as selected is
        // highlighted, even if another one holds equal data.
        holder.itemView.setSelected(account == this.selected);
    }
}
