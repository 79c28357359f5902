/*
 * RecyclerView adapter that shows each string of a fixed array as one full-width text row.
 * onCreateViewHolder builds a plain TextView, onBindViewHolder puts the string at the row's
 * position into it, and getItemCount is the array's length.
 */
package jp.co.ixvano.mydocomo.view;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 文字列の一覧(注意事項など)を1行ずつ表示するアダプタ
 */
public final class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.ViewHolder> {

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ViewHolder(final TextView text) {
            super(text);
            this.text = text;
        }
    }

    public final String[] items;

    public StringListAdapter(final String[] items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final TextView text = new TextView(parent.getContext());
        // The row is created in code rather than inflated into the parent, so
        // RecyclerView.LayoutParams are set here; the width fills the list and the height wraps
        // the text.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(text);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.text.setText(items[position]);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
