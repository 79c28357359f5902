package asia.liquidinc.ekyc.repackage;

/**
 * Gives the size of the screen being logged (the camera preview or the window); null while it
 * is not known.
 */
public interface SizeProvider {
    Size2 provide();
}
