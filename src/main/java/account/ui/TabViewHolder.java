package account.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * tabId is the id used as the key in the picker's tags and the activity's layoutsMap. It is not
 * the adapter position.
 */
public final class TabViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public Button removeButton;
    public int tabId;
    public ImageView iconImage;
    public TextView titleText;
    public LinearLayout itemLayout;

    public TabViewHolder(View view) {
        super(view);
    }
}
