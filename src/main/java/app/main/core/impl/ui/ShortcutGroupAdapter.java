/*
 * Lists the tablet's shortcut groups and reports taps to selectListener. The groups list is shared
 * with the screen, and refreshGroup lets a caller redraw one row after changing its count.
 */
package app.main.core.impl.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.ixvano.mydocomo.gson.ScreenConstructionShortcut.ShortcutGroup;

/** The tablet's group list: each group's title and how many of its shortcuts are chosen; a tap selects it. */
public class ShortcutGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ShortcutGroup> groups;
    public GroupSelectListener selectListener;

    public ShortcutGroupAdapter(List<ShortcutGroup> groups) {
        this.groups = groups;
    }

    /**
     * Rebinds only this row, which rereads the group's title and count.
     */
    public void refreshGroup(int position) {
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ShortcutGroup group = groups.get(position);
        TextView row = (TextView) holder.itemView;
        // A group titled Pay with a count of 2 shows Pay (2); with a count of 0 it shows the title
        // alone.
        row.setText(group.selectedItemsCount > 0 ? group.getTitle() + " (" + group.selectedItemsCount + ")" : group.getTitle());
        // The row's selected state follows the group's isEnable flag.
        row.setSelected(group.isEnable);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one the row was bound at; with no listener set, the tap is
                // dropped.
                if (selectListener != null) {
                    selectListener.onGroupSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
