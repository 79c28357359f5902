package asia.liquidinc.ekyc.repackage;

/**
 * Events of a chip reading flow that the screen hands to its presenter.
 */
public interface ChipReadingCallbacks {
    void forwardEvent(ResultCallback callback);

    void onCompleteVerification();
}
