/*
 * Holder for one account row of EditableRouteAdapter. It caches the container, checkbox, title,
 * subtitle, badge, drag handle and chevron views that onBindViewHolder fills on each bind.
 */
package app.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import account.ui.AccountListFragment;

import jp.co.ixvano.mydocomo.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class RouteViewHolder extends ViewHolder {
    /**
     * onBindViewHolder reads this fragment's selectedAccounts to set the checkbox state.
     */
    public final AccountListFragment secondaryListener;
    public final View container;
    public final CheckBox checkBox;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView badgeView;
    public final ImageView dragHandle;
    public final ImageView chevron;
    /**
     * RowClickListener sends selection toggles and detail requests to this fragment.
     */
    public final AccountListFragment primaryListener;

    public RouteViewHolder(View view, AccountListFragment accountListFragment, AccountListFragment accountListFragment2) {
        super(view);
        this.secondaryListener = accountListFragment2;
        this.container = view.findViewById(R.id.routeContainer);
        this.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.subtitleView = (TextView) view.findViewById(R.id.subtitle);
        this.badgeView = (TextView) view.findViewById(R.id.dirtyBadge);
        this.dragHandle = (ImageView) view.findViewById(R.id.dragHandle);
        this.chevron = (ImageView) view.findViewById(R.id.chevron);
        // The chevron's right margin is zeroed once at creation. This cast requires the chevron's
        // parent to supply MarginLayoutParams, and setLayoutParams is needed for the change to
        // take effect.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.chevron.getLayoutParams();
        marginLayoutParams.rightMargin = 0;
        this.chevron.setLayoutParams(marginLayoutParams);
        this.primaryListener = accountListFragment;
    }
}
