/*
 * Runnable that calls TermsOfUseContentView.notifyLoadUrlResult with false for the stored view, on
 * whatever thread runs it.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseContentView;

public final class TermsHideRunnable implements Runnable {
    public final TermsOfUseContentView view;

    public TermsHideRunnable(TermsOfUseContentView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        TermsOfUseContentView.notifyLoadUrlResult(this.view, false);
    }
}
