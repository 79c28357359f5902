package asia.liquidinc.ekyc.repackage;

/**
 * The card reader a chip read session is built with; the session only holds it.
 */
public final class ChipCardReader {
}
