/*
 * Closes one web view tab from the tab picker list. It moves the selection when the closed tab was
 * selected, removes the tab id from the picker's tags and notifies the adapter, then removes the
 * tab's fragment, layout, view and bitmap from the WebViewActivity and refreshes the close
 * buttons. The ItemListAdapter's generic fields are reused here with fixed types: data as a
 * Context, source as the ItemPickerDialogFragment, callback as the WebViewActivity (also cast to
 * BooleanValue) and selected as the RecyclerView. An adapter holding anything else fails with a
 * ClassCastException.
 */
package account.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ItemListAdapter;
import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.activity.WebViewActivity;

public final class TabCloseClickListener implements View.OnClickListener {
    public final ItemListAdapter adapter;
    /**
     * The adapter position passed at construction; it is used both to pick the neighbour and for
     * the adapter notifications.
     */
    public final int index;
    public final TabViewHolder itemHolder;

    public TabCloseClickListener(ItemListAdapter adapter, TabViewHolder tabViewHolder, int position) {
        this.adapter = adapter;
        this.itemHolder = tabViewHolder;
        this.index = position;
    }

    @Override
    public final void onClick(View view) {
        ItemListAdapter adapter = this.adapter;
        if (AppUtils.tryAcquireFlag((Context) adapter.data, true)) {
            return;
        }
        ItemPickerDialogFragment itemPickerDialogFragment = (ItemPickerDialogFragment) adapter.source;
        // badgeCount holds the selected tab id here and is compared with this row's tab id.
        int selectedTabId = itemPickerDialogFragment.badgeCount;
        TabViewHolder tabViewHolder = this.itemHolder;
        int tabId = tabViewHolder.tabId;
        int position = this.index;
        BooleanValue tabHost = (BooleanValue) adapter.callback;
        RecyclerView recyclerView = (RecyclerView) adapter.selected;
        // Closing the selected tab moves the selection to a neighbouring tab
        if (selectedTabId == tabId) {
            // The neighbour is chosen by its position before removal: closing the last of four
            // rows (position 3) selects position 2, and closing position 1 also selects position
            // 2. A null holder, such as a row that is not laid out, leaves the selection
            // unchanged.
            TabViewHolder nextHolder = (TabViewHolder) recyclerView.findViewHolderForAdapterPosition(
                    position == itemPickerDialogFragment.tags.size() - 1 ? itemPickerDialogFragment.tags.size() - 2 : position + 1);
            if (nextHolder != null) {
                nextHolder.itemLayout.setSelected(true);
                int nextTabId = nextHolder.tabId;
                itemPickerDialogFragment.badgeCount = nextTabId;
                ((WebViewActivity) tabHost).selectLayout(nextTabId);
            }
        }
        // Boxing makes this remove the tab id as a value, not the element at that index.
        itemPickerDialogFragment.tags.remove(Integer.valueOf(tabId));
        adapter.notifyItemRemoved(position);
        // Marks the rows from position onward as changed, so they are rebound after the shift.
        adapter.notifyItemRangeChanged(position, itemPickerDialogFragment.tags.size());
        WebViewActivity webViewActivity = (WebViewActivity) tabHost;
        // layoutsMap is keyed by tab id. The tab's fragment is found through its layout's view id
        // and removed in its own transaction.
        if (webViewActivity.layoutsMap.get(tabId) == null) {
            webViewActivity.mTempFragment = null;
        } else {
            webViewActivity.mTempFragment = (WebViewFragment) webViewActivity.getSupportFragmentManager().
                    findFragmentById(webViewActivity.layoutsMap.get(tabId).getId());
        }
        if (webViewActivity.mTempFragment != null) {
            FragmentManager supportFragmentManager =
                    webViewActivity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.remove(webViewActivity.mTempFragment);
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            transaction.commitAllowingStateLoss();
            webViewActivity.mTempFragment = null;
        }
        webViewActivity.layoutsMap.remove(Integer.valueOf(tabId));
        // findViewWithTag compares tags with equals, so it matches a view whose tag equals the
        // boxed tab id.
        View viewFindViewWithTag = webViewActivity.parentView.findViewWithTag(tabId);
        webViewActivity.parentView.removeView(viewFindViewWithTag);
        webViewActivity.layoutBitmap.remove(Integer.valueOf(tabId));
        // layoutCount is resynced to the number of remaining tab layouts.
        webViewActivity.layoutCount = webViewActivity.layoutsMap.size();
        // The close button is hidden when only one tab is left
        int removeButtonVisibility = itemPickerDialogFragment.tags.size() == 1 ? View.GONE : View.VISIBLE;
        // Only rows currently attached to the RecyclerView are updated.
        for (int childIndex = 0; childIndex < recyclerView.getChildCount(); childIndex++) {
            ((TabViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(childIndex))).removeButton.setVisibility(removeButtonVisibility);
        }
    }
}
