/*
 * Shows the tablet's shortcuts of one group as check boxes that report the tapped position to
 * clickListener. The items list is shared with its owner, and refreshItem lets it redraw one row
 * after a change.
 */
package app.main.core.impl.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.ixvano.mydocomo.gson.Shortcut;

/** The tablet's shortcuts of the selected group, each with its check; a tap tells clickListener. */
public class ShortcutItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Shortcut> items;
    public ShortcutItemClickListener clickListener;

    public ShortcutItemAdapter(List<Shortcut> items) {
        this.items = items;
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox row = new CheckBox(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CheckBox row = (CheckBox) holder.itemView;
        row.setText(items.get(position).getText());
        // The box shows the stored check, not its own state.
        row.setChecked(items.get(position).isChecked());
        // A CheckBox toggles itself on a tap before this runs; rebinding through refreshItem sets
        // it back to the stored state.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // With no listener set, the tap is only the box's own toggle.
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
