/*
 * Base holder for rows of the grouped account list. It keeps the two AccountListFragment
 * references that subclasses use, and it looks up a header TextView in the inflated row. Its bind
 * fills that header from the item's title.
 */
package app.notice;

import android.view.View;
import android.widget.TextView;

import account.ui.AccountListFragment;

import jp.co.ixvano.mydocomo.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public abstract class BaseRouteViewHolder extends ViewHolder {
    public final TextView header;
    public final AccountListFragment primaryListener;
    public final AccountListFragment secondaryListener;

    public BaseRouteViewHolder(View view, AccountListFragment accountListFragment, AccountListFragment accountListFragment2) {
        super(view);
        this.header = (TextView) view.findViewById(R.id.headerText);
        this.primaryListener = accountListFragment;
        this.secondaryListener = accountListFragment2;
    }

    /**
     * The header lookup returns null in layouts without headerText, and the footer is bound with a
     * null item, so text is set only when both are present.
     */
    public void bind(ListItem listItem, boolean editMode, int count) {
        TextView textView = this.header;
        if (textView != null && listItem != null) {
            textView.setText(listItem.title);
        }
    }
}
