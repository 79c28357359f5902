package asia.liquidinc.ekyc.repackage;

/**
 * The image quality classifier of the card position analyzer. The analyzer computes the quality
 * levels itself from the cropped image, so this holds no member of its own.
 */
public final class ImageClassifier {
}
