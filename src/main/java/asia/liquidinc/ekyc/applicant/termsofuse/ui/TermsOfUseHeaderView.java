/*
 * Header bar for the terms screen. The two-argument constructor inflates the layout and binds the
 * back button and title, and the two setters forward a click listener and a title color to them.
 */
package asia.liquidinc.ekyc.applicant.termsofuse.ui;

import asia.liquidinc.ekyc.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TermsOfUseHeaderView extends RelativeLayout {
    public ImageButton backButton;
    public TextView titleView;

    public TermsOfUseHeaderView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates and binds; the others leave both fields null, so the setters
     * require this one.
     */
    public TermsOfUseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflator = LayoutInflater.from(context);
        inflator.inflate(R.layout.view_terms_of_use_header, this, true);

        backButton = (ImageButton)findViewById(R.id.back_button);
        titleView = (TextView)findViewById(R.id.title_view);
    }

    public TermsOfUseHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackButtonListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setTitleTextColor(int textColor) {
        titleView.setTextColor(textColor);
    }
}
