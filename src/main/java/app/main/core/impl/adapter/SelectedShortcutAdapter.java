/*
 * Shows the chosen shortcuts as centered text cells and lets a tap take one out. The list is
 * shared with its owner, which reorders it through moveListener; this adapter only removes and
 * appends. Places without an id get no click listener, so only chosen entries react to a tap.
 */
package app.main.core.impl.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.main.core.impl.ui.SelectedShortcutMoveListener;
import app.main.core.impl.ui.SelectedShortcutRemoveListener;
import jp.co.ixvano.mydocomo.gson.Shortcut;

/**
 * The chosen shortcuts in their order, empty places at the tail. A tap on a chosen one takes it out
 * (the rest move up, an empty place is added at the tail) and tells removeListener.
 */
public class SelectedShortcutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Shortcut> items;
    public SelectedShortcutRemoveListener removeListener;
    public SelectedShortcutMoveListener moveListener;

    public SelectedShortcutAdapter(List<Shortcut> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Shortcut shortcut = items.get(position);
        ((TextView) holder.itemView).setText(shortcut.getText());
        holder.itemView.setOnClickListener(TextUtils.isEmpty(shortcut.getId()) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shortcut is looked up again at tap time because drags may have shifted it
                // since binding; if it is not found, there is nothing to do.
                int at = items.indexOf(shortcut);
                if (at < 0) {
                    return;
                }
                // Example: with [A, B, C, empty], a tap on B gives [A, C, empty]; the append
                // brings the list back to four places with the new one last, and removeListener
                // gets 1 and B.
                items.remove(at);
                items.add(new Shortcut());
                notifyDataSetChanged();
                if (removeListener != null) {
                    removeListener.onRemoved(at, shortcut);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
