/*
 * Builds the handset's offered list with one row per group, each row a vertical stack of the group
 * title and one check box per shortcut. Title taps go to groupClickListener and box changes to
 * checkListener, each with the group's bound position. setShortcutChecked lets the screen push a
 * check change back into the shared groups list.
 */
package app.main.core.impl.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.ixvano.mydocomo.gson.ScreenConstructionShortcut.ShortcutGroup;
import jp.co.ixvano.mydocomo.gson.Shortcut;

/**
 * The handset's offered shortcuts: one row per group, its title and a check box per shortcut. A tap
 * on the title tells groupClickListener; a check box change tells checkListener.
 */
public class ShortcutGroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ShortcutGroup> groups;
    public ShortcutGroupClickListener groupClickListener;
    public ShortcutCheckListener checkListener;

    public ShortcutGroupListAdapter(List<ShortcutGroup> groups) {
        this.groups = groups;
    }

    /** Sets a shortcut's check (as the chosen list changes) and redraws its group. */
    public void setShortcutChecked(boolean checked, int groupIndex, int index) {
        groups.get(groupIndex).getShortcuts().get(index).setChecked(checked);
        // A group is one row, so the whole row is rebound to show the new check.
        notifyItemChanged(groupIndex);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // Rows take the full width and wrap their height, so they grow with the number of boxes.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // Holders are reused, so the views of the last group bound here are cleared before the new
        // ones are built.
        row.removeAllViews();
        ShortcutGroup group = groups.get(position);
        TextView title = new TextView(row.getContext());
        title.setText(group.getTitle());
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupClickListener != null) {
                    groupClickListener.onGroupClick(position);
                }
            }
        });
        row.addView(title);
        List<Shortcut> shortcuts = group.getShortcuts();
        // A group with a null shortcut list shows only its title.
        for (int i = 0; shortcuts != null && i < shortcuts.size(); i++) {
            final int index = i;
            CheckBox box = new CheckBox(row.getContext());
            box.setText(shortcuts.get(i).getText());
            // The check is set before the listener is attached, so filling the row does not report
            // a change.
            box.setChecked(shortcuts.get(i).isChecked());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (checkListener != null) {
                        // Example: the third box of the first group reports 0, 2 and its new
                        // state.
                        checkListener.onShortcutChecked(position, index, checked);
                    }
                }
            });
            row.addView(box);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
