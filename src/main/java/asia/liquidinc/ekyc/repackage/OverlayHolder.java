package asia.liquidinc.ekyc.repackage;

/**
 * The manual capture screen's overlay slot; ManualDocumentFragment holds one per screen.
 */
public final class OverlayHolder {
}
