package asia.liquidinc.ekyc.repackage;

/**
 * A file part and the text part holding its hash.
 */
public final class BodyPart {
    public final BinaryField file;
    public final TextField hash;

    public BodyPart(BinaryField file, TextField hash) {
        this.file = file;
        this.hash = hash;
    }
}
