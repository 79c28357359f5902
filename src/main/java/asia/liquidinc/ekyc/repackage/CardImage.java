package asia.liquidinc.ekyc.repackage;

/**
 * A document side's image in the face verification's image bundle (ImageBundle.front and back);
 * nothing reads it yet.
 */
public final class CardImage {
}
