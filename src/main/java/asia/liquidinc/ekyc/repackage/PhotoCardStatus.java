package asia.liquidinc.ekyc.repackage;

/** A read of a card that carries the holder's face image. */
public class PhotoCardStatus extends VerificationStatus {
    public final byte[] faceImage;

    public PhotoCardStatus(int documentType, String label, Integer attemptCount, Integer maxAttempts, byte[] faceImage) {
        super(documentType, label, attemptCount, maxAttempts);
        this.faceImage = faceImage;
    }
}
