package asia.liquidinc.ekyc.repackage;

/**
 * The document verification screen's flags; DocumentVerificationFragment holds one per screen.
 */
public final class StateFlags {
}
