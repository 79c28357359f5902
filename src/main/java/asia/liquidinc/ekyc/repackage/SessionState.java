package asia.liquidinc.ekyc.repackage;

/**
 * What one verification session shares between its steps: the hash of the face photo that the photo
 * upload sets (PhotoProcessor) and the chip verification reads (VerificationStep). Null until set.
 */
public final class SessionState {
    public ParsedOption faceHash;
}
