/*
 * Binds a RouteGroup row that holds its own RecyclerView of the group's items. Each bind finds or
 * creates the group's EditableRouteAdapter through the owning RouteGroupAdapter's groupIndex. When
 * the attached adapter differs, it attaches the new one with a fresh ItemTouchHelper. It then
 * pushes the edit flag and items into the adapter, refreshes it, and shows the expand icon only
 * when noneSelected holds and the owner reports multiple selectables.
 */
package app.notice;

import account.ui.AccountListFragment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.ixvano.mydocomo.model.AccountStorage;
import androidx.recyclerview.widget.ItemTouchHelper;

public final class NestedListViewHolder extends BaseRouteViewHolder {

    /**
     * アカウント内項目リスト。
     * @see RouteGroup#items
     * @see EditableRouteAdapter#items
     */
    public final RecyclerView recyclerView;

    public final ImageView expandIcon;

    /**
     * Kept so the previous helper can be detached before a new one is attached to the same list.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * コンストラクタ
     *
     * @param itemView          対象ビュー
     * @param primaryListener   {@link AccountListFragment}
     *                          プライマリ処理委譲先
     * @param secondaryListener {@link AccountListFragment}
     *                          セカンダリ処理委譲先
     */
    public NestedListViewHolder(
            View itemView, AccountListFragment primaryListener,
            AccountListFragment secondaryListener) {
        super(itemView, primaryListener, secondaryListener);
        recyclerView = itemView.findViewById(2131361897);
        // Set only when the layout supplies none, so a manager set elsewhere is kept.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(
                    new NonScrollingLinearLayoutManager(
                            RecyclerView.VERTICAL
                    ));
        }
        expandIcon = itemView.findViewById(2131361903);
    }

    @Override
    public final void bind(ListItem item, boolean isEditMode, int activeItemCount) {
        super.bind(item, isEditMode, activeItemCount);
        if (!(item instanceof RouteGroup)) {
            return;
        }
        RouteGroup routeGroup = (RouteGroup) item;
        // Without a RouteGroupAdapter there is no groupIndex, so the inner list is left unbound.
        if (!(getBindingAdapter() instanceof RouteGroupAdapter)) {
            return;
        }
        RouteGroupAdapter owner = (RouteGroupAdapter) getBindingAdapter();
        // Nested adapters are cached in the owner by the dPtClubNo of the group's first item, so a
        // recycled holder reuses the same adapter for that group. Empty groups are never cached
        // and get a new adapter on each bind.
        EditableRouteAdapter itemListAdapter = routeGroup.items.isEmpty()
                ? null
                : (EditableRouteAdapter) owner.groupIndex.get(
                        ((AccountStorage) routeGroup.items.get(0)).dPtClubNo);
        if (itemListAdapter == null) {
            itemListAdapter = new EditableRouteAdapter(
                    primaryListener, secondaryListener);
            if (!routeGroup.items.isEmpty()) {
                owner.groupIndex.put(
                        ((AccountStorage) routeGroup.items.get(0)).dPtClubNo,
                        itemListAdapter
                );
            }
        }
        // Adapter and helper are replaced only when the resolved adapter is not the one already
        // attached, so rebinding the same group keeps its drag wiring.
        if (recyclerView.getAdapter() != itemListAdapter) {
            recyclerView.setAdapter(itemListAdapter);
            // ドラッグ&ドロップ設定
            RouteDragCallback callback = new RouteDragCallback(
                    itemListAdapter, itemListAdapter.secondaryListener);
            // The old helper is detached first, so only one helper handles drags on this list.
            if (itemTouchHelper != null) {
                itemTouchHelper.attachToRecyclerView(null);
            }
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
        // アダプタに編集モードとデータセットを伝播
        itemListAdapter.editing = isEditMode;
        itemListAdapter.items = routeGroup.items;
        itemListAdapter.notifyDataSetChanged();

        expandIcon.setVisibility(
                routeGroup.noneSelected() &&
                (getBindingAdapter() instanceof RouteGroupAdapter) &&
                ((RouteGroupAdapter) getBindingAdapter()).hasMultipleSelectable()
                        ? View.VISIBLE
                        : View.INVISIBLE
        );
    }
}
