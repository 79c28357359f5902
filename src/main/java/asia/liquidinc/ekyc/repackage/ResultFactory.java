package asia.liquidinc.ekyc.repackage;

/**
 * The chip read options ChipReadController builds its results with; it carries no settings of
 * its own, the controller only checks that it is present.
 */
public final class ResultFactory {
}
