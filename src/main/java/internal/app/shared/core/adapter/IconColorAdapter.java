package internal.app.shared.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import internal.app.shared.core.activity.ColorItemListener;
import jp.co.ixvano.mydocomo.R;

/**
 * One page of the preset icon screen: the icons of one colour group (AccountIconLoader.colorGroups),
 * one cell each, described by the screen's preinstall_icon_descriptions in order; the chosen cell is
 * shown selected. A tap chooses that cell and tells onColorItemListener.
 * Open point: how a colour icon is drawn is not in the tree; each cell is a plain swatch of its
 * colour, faded unless it is the chosen one.
 */
public final class IconColorAdapter extends RecyclerView.Adapter<IconColorAdapter.Holder> {
    public final Context context;
    public final List<String> colors;
    public final String[] descriptions;
    public ColorItemListener onColorItemListener;
    /** Position of the chosen cell, -1 for none. */
    public int selectedPosition = -1;

    public IconColorAdapter(Context context, List<String> colors, String[] descriptions) {
        this.context = context;
        this.colors = colors;
        this.descriptions = descriptions;
    }

    /** Chooses position (-1: none) and redraws the page. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView cell = new ImageView(parent.getContext());
        int size = parent.getResources().getDimensionPixelSize(R.dimen.icon_item_size_phone);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (descriptions != null && position < descriptions.length) {
            holder.itemView.setContentDescription(descriptions[position]);
        }
        ((ImageView) holder.itemView).setImageDrawable(new ColorDrawable(Color.parseColor(colors.get(position))));
        holder.itemView.setAlpha(position == selectedPosition ? 1f : 0.5f);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                setSelectedPosition(pos);
                if (onColorItemListener != null) {
                    onColorItemListener.onColorItemSelected(IconColorAdapter.this, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors == null ? 0 : colors.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
