/*
 * Pairs each capture hint with a message id and a visibility value: GONE alone has visibility 8,
 * the others 0. CapturePresenter picks one per frame.
 */
package asia.liquidinc.ekyc.repackage;

public enum CaptureHint {
    REQUEST_POSITION_ADJUSTMENT(2131822007, 0),
    HAS_LIGHTINGS(2131822006, 0),
    TOO_DARK(2131822008, 0),
    BLURRED(2131822005, 0),
    GONE(2131822383, 8);
    
    public final int messageId;
    public final int visibility;

    CaptureHint(int messageId, int visibility) {
        this.messageId = messageId;
        this.visibility = visibility;
    }
}
