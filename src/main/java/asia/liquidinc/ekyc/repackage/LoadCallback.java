package asia.liquidinc.ekyc.repackage;

/**
 * Told by ChipReader when its load finishes.
 */
public final class LoadCallback {
    public boolean loaded;
}
