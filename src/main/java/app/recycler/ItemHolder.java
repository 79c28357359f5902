package app.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the account switch list: one account, or (headerText only) the label of a group of
 * accounts. Clicks read the row's adapter position through getPosition().
 */
public final class ItemHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;

    public ItemHolder(View view, TextView titleText) {
        super(view);
        this.titleText = titleText;
    }
}
