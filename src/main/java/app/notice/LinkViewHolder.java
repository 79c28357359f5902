/*
 * Holds the title and icon views of one link row. At creation it attaches a ClickHandler, built
 * with the adapter, code 4 and this holder, to a child view, so clicks are wired once per holder
 * rather than on each bind.
 */
package app.notice;

import account.ui.ClickHandler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * リンク表示用ViewHolder
 */
public final class LinkViewHolder extends ViewHolder {
    public final TextView titleView;
    public final ImageView iconView;

    public LinkViewHolder(LinkAdapter aAdapter, View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(2131363303);
        TextView textView = (TextView) findViewById;
        this.titleView = textView;
        View findViewById2 = itemView.findViewById(2131363297);
        ImageView imageView = (ImageView) findViewById2;
        this.iconView = imageView;
        View findViewById3 = itemView.findViewById(2131362648);
        findViewById3.setOnClickListener(new ClickHandler(aAdapter, 4, this));
    }
}
