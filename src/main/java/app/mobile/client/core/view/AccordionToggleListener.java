package app.mobile.client.core.view;

import android.view.View;

import jp.co.ixvano.mydocomo.view.TermsOfUseAccordionView;

/**
 * Click on an accordion's title area: opens the expanded text when it is closed and closes it
 * when it is open, with the arrow checked while open.
 */
public final class AccordionToggleListener implements View.OnClickListener {

    public final TermsOfUseAccordionView accordion;

    public AccordionToggleListener(TermsOfUseAccordionView accordion) {
        this.accordion = accordion;
    }

    @Override
    public void onClick(View view) {
        boolean open = accordion.expandedText.getVisibility() != View.VISIBLE;
        accordion.expandedText.setVisibility(open ? View.VISIBLE : View.GONE);
        accordion.arrowView.setChecked(open);
    }
}
