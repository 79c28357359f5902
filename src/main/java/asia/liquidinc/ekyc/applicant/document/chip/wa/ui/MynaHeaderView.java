/*
 * Header bar that inflates a layout with a back button and a title and exposes both;
 * setBackButtonListener wires the back button.
 */
package asia.liquidinc.ekyc.applicant.document.chip.wa.ui;

import asia.liquidinc.ekyc.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MynaHeaderView extends RelativeLayout {
    /**
     * Null if the inflated layout has no back_button, in which case setBackButtonListener throws.
     */
    public ImageButton backButton;
    public TextView titleView;

    /**
     * The two constructors repeat the same inflation and lookups rather than chaining, so a change
     * must be made in both; there is no Context-only constructor.
     */
    public MynaHeaderView(Context context, AttributeSet attr) {
        super(context, attr);
        LayoutInflater.from(context).inflate(R.layout.myna_header_view_layout, this, true);
        this.backButton = (ImageButton) findViewById(R.id.back_button);
        this.titleView = (TextView) findViewById(R.id.title_view);
    }

    public MynaHeaderView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        LayoutInflater.from(context).inflate(R.layout.myna_header_view_layout, this, true);
        this.backButton = (ImageButton) findViewById(R.id.back_button);
        this.titleView = (TextView) findViewById(R.id.title_view);
    }

    /**
     * Replaces any listener set before. backButton is looked up by both
     * constructors.
     */
    public void setBackButtonListener(View.OnClickListener listener) {
        this.backButton.setOnClickListener(listener);
    }
}
