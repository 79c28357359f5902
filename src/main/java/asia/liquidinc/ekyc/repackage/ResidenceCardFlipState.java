package asia.liquidinc.ekyc.repackage;

/**
 * The card-flip guide shown while a residence card is captured (CapturePresenter picks it from
 * the detection status).
 */
public enum ResidenceCardFlipState {
    FRONT_OFF,
    BACK_OFF,
    BACK_ON,
    BACK_SUCCESS
}
