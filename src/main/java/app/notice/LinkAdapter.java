/*
 * Lists link entries in a RecyclerView. Each position is cast to ScControlLinkPatternD, and its
 * title is shown. Its icon is chosen by whether DeepLinkHandler.canOpenLink accepts the entry's
 * app link and URL with the row's context. Rows are inflated from one layout and wrapped in
 * LinkViewHolder, which wires the click handler.
 */
package app.notice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternD;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import kotlin.jvm.functions.Function1;

/**
 * リンク表示用Adapter
 */
public final class LinkAdapter extends Adapter {

    /**
     * Raw list, so every element must be a ScControlLinkPatternD or binding throws
     * ClassCastException.
     */
    public final List links;
    public Function1 callback;

    public LinkAdapter(List list) {
        this.links = list;
    }

    @Override
    public final int getItemCount() {
        return this.links.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates LinkViewHolder.
        LinkViewHolder linkViewHolder = (LinkViewHolder) holder;
        ScControlLinkPatternD item = (ScControlLinkPatternD) this.links.get(position);
        String title = item.getTitle();

        // タイトル設定
        linkViewHolder.titleView.setText(title);

        // This is checked on every bind, so the icon reflects the current device state each time
        // the row is shown.
        boolean canOpenLink = DeepLinkHandler.canOpenLink(linkViewHolder.itemView.getContext(), item.getAppLink(), item.getUrl());

        // 遷移先によってアイコン変更
        ImageView imageView = linkViewHolder.iconView;
        if (canOpenLink) {
            imageView.setImageResource(2131231612);
        } else {
            imageView.setImageResource(2131231607);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 1行分のレイアウトを設定
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558714, viewGroup, false);
        return new LinkViewHolder(this, inflate);
    }
}
