/*
 * On every scroll change in the observed view tree, calls TermsOfUseContentView.checkScrolledToEnd
 * for the held view.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseContentView;

public final class TermsScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final TermsOfUseContentView view;

    public TermsScrollListener(TermsOfUseContentView view) {
        this.view = view;
    }

    @Override
    public final void onScrollChanged() {
        TermsOfUseContentView.checkScrolledToEnd(this.view);
    }
}
