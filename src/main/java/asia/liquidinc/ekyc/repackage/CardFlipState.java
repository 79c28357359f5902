package asia.liquidinc.ekyc.repackage;

/**
 * The card-flip guide shown while a driver's licence is captured (CapturePresenter picks it from
 * the detection status).
 */
public enum CardFlipState {
    FRONT_OFF,
    BACK_OFF,
    BACK_ON,
    BACK_SUCCESS
}
