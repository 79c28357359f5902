package app.core.lib.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvano.android.mydocomo.R;

import java.util.List;

import app.core.lib.common.model.TopDisplayItem;

/**
 * The rows of the top-display settings list: one per card, its check box showing whether the card
 * is shown, and the card's name beside it (ids 1..8 as the screen's analytics names them). The adapter
 * shows the caller's list itself (the screen reorders that list).
 */
public class ShortcutItemAdapter extends BaseAdapter {

    /** Told of row taps; the screen sets one with no members of its own. */
    public interface ItemClickListener {
    }

    /** The cards' names by id - 1. */
    private static final int[] NAMES = {R.string.top_card_traffic_volume, R.string.top_card_fee,
            R.string.top_card_fee_ikkatu, R.string.top_card_point, R.string.top_card_shop,
            R.string.top_card_self_confirm, R.string.top_card_use_model, R.string.top_card_custom_setting};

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
        ((TextView) row.findViewById(R.id.top_card_setting_name)).setText(NAMES[items.get(position).id - 1]);
        return row;
    }
}
