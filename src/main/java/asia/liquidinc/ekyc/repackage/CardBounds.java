package asia.liquidinc.ekyc.repackage;

/**
 * Where the card and its face photo were found, in the coordinates of a frame frameWidth wide;
 * a region is null when nothing was found.
 */
public final class CardBounds {
    public int frameWidth;
    public IntRect cardRegion;
    public IntRect faceRegion;
}
