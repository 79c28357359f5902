/*
 * Next button built from a background view and a label. setEnabled passes the enabled state to
 * both children, and setStateColors gives the background a StateListDrawable whose two rounded
 * drawables switch with that state.
 */
package asia.liquidinc.ekyc.applicant.termsofuse.ui;

import asia.liquidinc.ekyc.R;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TermsOfUseNextButtonView extends RelativeLayout {
    public View buttonBackground;
    public TextView labelView;

    public TermsOfUseNextButtonView(Context context) {
        super(context);
    }

    public TermsOfUseNextButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflator = LayoutInflater.from(context);
        inflator.inflate(R.layout.view_terms_of_use_next_button, this, true);

        buttonBackground = findViewById(R.id.button_background);
        labelView = (TextView)findViewById(R.id.label_view);
    }

    public TermsOfUseNextButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the button-height dimension as the corner radius, so a background of that height gets
     * fully rounded ends.
     */
    public final void setStateColors(int disabledColor, int enabledColor) {
        float radius = getResources().getDimension(R.dimen.terms_of_use_next_button_height);

        StateListDrawable stateListBackground = new StateListDrawable();

        GradientDrawable disabledBackground = new GradientDrawable();
        disabledBackground.setCornerRadius(radius);
        disabledBackground.setColor(disabledColor);

        // In a StateListDrawable a negated state id matches when that state is absent, and the
        // positive entry below matches when it is present, so exactly one of the two drawables
        // applies at a time.
        stateListBackground.addState(new int[] {-16842910}, disabledBackground);

        GradientDrawable enabledBackground = new GradientDrawable();
        enabledBackground.setCornerRadius(radius);
        enabledBackground.setColor(enabledColor);

        stateListBackground.addState(new int[] {16842910}, enabledBackground);

        buttonBackground.setBackground(stateListBackground);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // super.setEnabled does not change the children, so both are set explicitly so that their
        // state-dependent drawables and text colors follow.
        buttonBackground.setEnabled(enabled);
        labelView.setEnabled(enabled);
    }

    public void setTextColor(int textColor) {
        labelView.setTextColor(textColor);
    }
}
