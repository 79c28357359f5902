package asia.liquidinc.ekyc.repackage;

/**
 * The terms view's load listener: the terms fragment, whose presenter takes the load result.
 */
public final class TermsFragmentHolder implements WebViewListener {
    public final TermsOfUseFragment holder;

    public TermsFragmentHolder(TermsOfUseFragment holder) {
        this.holder = holder;
    }
}
