package asia.liquidinc.ekyc.repackage;

/**
 * The choice made on the review screen: go on with the image, or take it again.
 */
public enum ReviewResult {
    NEXT,
    RETAKE
}
