/*
 * Header bar for the chip reading screens, built from its own layout with a back button, a title
 * and an action view. Only the attribute constructor inflates the layout and looks the children
 * up; the other two leave all three fields null.
 */
package asia.liquidinc.ekyc.applicant.document.chip.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asia.liquidinc.ekyc.R;

public class ChipHeaderView extends RelativeLayout {

    public View actionView;
    public ImageButton backButton;
    public TextView titleView;

    public ChipHeaderView(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from XML, and it attaches the layout
     * to this view and caches its three children.
     */
    public ChipHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_cp_read_header, this, true);
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.title);
        actionView = findViewById(R.id.action);
    }

    public ChipHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requires the view to have been built by the attribute constructor, since only that one sets
     * backButton.
     */
    public void setBackButtonListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
