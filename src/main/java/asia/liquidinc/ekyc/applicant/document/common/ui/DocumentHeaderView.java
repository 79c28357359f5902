/*
 * Builds the header by inflating view_document_header into itself and keeps its back button and
 * title for callers. The one- and two-argument constructors both end in the three-argument one, so
 * every way of creating the view inflates the layout and fills both fields.
 */
package asia.liquidinc.ekyc.applicant.document.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asia.liquidinc.ekyc.R;

/**
 * The header of the document capture screens: a back button and the screen's title.
 */
public class DocumentHeaderView extends RelativeLayout {
    public ImageButton backButton;
    public TextView titleView;

    public DocumentHeaderView(Context context) {
        this(context, null);
    }

    public DocumentHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DocumentHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_document_header, this, true);
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.title);
    }

    /**
     * A new listener replaces the earlier one on the button. backButton is only non-null once the
     * constructor's inflation has found it.
     */
    public void setBackButtonListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
