package account.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ItemListAdapter;
import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.activity.WebViewActivity;

/**
 * Close button of a tab row. The adapter's generic fields are read as: data the Context, source
 * the picker dialog, callback the WebViewActivity, selected the RecyclerView. Any other contents
 * make the casts fail.
 */
public final class TabCloseClickListener implements View.OnClickListener {
    public final ItemListAdapter adapter;
    public final int index;
    public final TabViewHolder itemHolder;

    public TabCloseClickListener(ItemListAdapter adapter, TabViewHolder tabViewHolder, int i) {
        this.adapter = adapter;
        this.itemHolder = tabViewHolder;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        ItemListAdapter adapter = this.adapter;
        // The click is ignored whenever tryAcquireFlag returns true.
        if (AppUtils.tryAcquireFlag((Context) adapter.data, true)) {
            return;
        }
        ItemPickerDialogFragment itemPickerDialogFragment = (ItemPickerDialogFragment) adapter.source;
        int i = itemPickerDialogFragment.badgeCount;
        TabViewHolder tabViewHolder = this.itemHolder;
        int i2 = tabViewHolder.tabId;
        int i3 = this.index;
        BooleanValue booleanValue = (BooleanValue) adapter.callback;
        RecyclerView recyclerView = (RecyclerView) adapter.selected;
        // Closing the selected tab moves the selection to a neighbouring tab
        if (i == i2) {
            // Example with 4 tabs: closing position 3 selects position 2, and closing position 1
            // selects position 2. If that row is not laid out, the holder is null and the
            // selection is left unchanged.
            TabViewHolder tabViewHolder2 = (TabViewHolder) recyclerView.findViewHolderForAdapterPosition(
                    i3 == itemPickerDialogFragment.tags.size() - 1 ? itemPickerDialogFragment.tags.size() - 2 : i3 + 1);
            if (tabViewHolder2 != null) {
                tabViewHolder2.itemLayout.setSelected(true);
                int i4 = tabViewHolder2.tabId;
                itemPickerDialogFragment.badgeCount = i4;
                ((WebViewActivity) booleanValue).selectLayout(i4);
            }
        }
        // Boxing makes this remove the tab id as a value, not the element at index i2.
        itemPickerDialogFragment.tags.remove(Integer.valueOf(i2));
        adapter.notifyItemRemoved(i3);
        adapter.notifyItemRangeChanged(i3, itemPickerDialogFragment.tags.size());
        WebViewActivity webViewActivity = (WebViewActivity) booleanValue;
        // tabLayouts is keyed by tab id. The tab's fragment is found through its layout's view id
        // and removed in its own transaction.
        if (webViewActivity.layoutsMap.get(i2) == null) {
            webViewActivity.mTempFragment = null;
        } else {
            webViewActivity.mTempFragment = (WebViewFragment) webViewActivity.getSupportFragmentManager().
                    findFragmentById(((RelativeLayout) webViewActivity.layoutsMap.get(i2)).getId());
        }
        if (webViewActivity.mTempFragment != null) {
            FragmentManager supportFragmentManager =
                    webViewActivity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction aVar = supportFragmentManager.beginTransaction();
            aVar.remove(webViewActivity.mTempFragment);
            aVar.commitAllowingStateLoss();
            webViewActivity.mTempFragment = null;
        }
        webViewActivity.layoutsMap.remove(Integer.valueOf(i2));
        View viewFindViewWithTag = webViewActivity.parentView.findViewWithTag(i2);
        webViewActivity.parentView.removeView(viewFindViewWithTag);
        webViewActivity.layoutBitmap.remove(Integer.valueOf(i2));
        // tabCounter is resynced to the number of remaining tab layouts.
        webViewActivity.layoutCount = webViewActivity.layoutsMap.size();
        // The close button is hidden when only one tab is left
        int i5 = itemPickerDialogFragment.tags.size() == 1 ? 8 : 0;
        // Only rows currently attached to the RecyclerView are updated.
        for (int i6 = 0; i6 < recyclerView.getChildCount(); i6++) {
            ((TabViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i6))).removeButton.setVisibility(i5);
        }
    }
}
