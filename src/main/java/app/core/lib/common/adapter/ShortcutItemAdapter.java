package app.core.lib.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.ixvano.android.mydocomo.R;

import java.util.List;

import app.core.lib.common.model.TopDisplayItem;

/**
 * The rows of the top-display settings list: one per card, its check box showing whether the card
 * is shown. The adapter shows the caller's list itself (the screen reorders that list). Open point:
 * the cards' row labels are not in the tree, so a row shows its check box only.
 */
public class ShortcutItemAdapter extends BaseAdapter {

    /** Told of row taps; the screen sets one with no members of its own. */
    public interface ItemClickListener {
    }

    public final Context context;
    public final List<TopDisplayItem> items;
    public ItemClickListener itemClickListener;

    public ShortcutItemAdapter(Context context, List<TopDisplayItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.top_card_setting_item, parent, false);
        ((CheckBox) row.findViewById(R.id.top_card_setting_checkbox)).setChecked(items.get(position).displayed);
        return row;
    }
}
