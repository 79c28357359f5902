package asia.liquidinc.ekyc.repackage;

/**
 * The terms presenter a flow reports back to; set once the presenter is built.
 */
public final class PresenterSlot {
    public TermsOfUsePresenter presenter;
}
