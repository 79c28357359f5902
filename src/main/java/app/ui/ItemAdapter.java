/*
 * Shows each AccountStorage in items as one list row, with the account's cookie text as its label.
 * Recycled row views keep their ItemViewHolder as a tag, so findViewById runs once for each
 * inflated view. inflater, items and layoutResId are assigned from outside and must be set before
 * the list asks for any row.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.model.AccountStorage;

public final class ItemAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public ArrayList<AccountStorage> items;
    public int layoutResId;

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
        // The position is used as the row id, so ids are not stable if items is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, null);
            holder = new ItemViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.lable_menuitem);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.label.setText(items.get(position).getCookieText());
        return convertView;
    }
}
