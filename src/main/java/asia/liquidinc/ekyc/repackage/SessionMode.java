package asia.liquidinc.ekyc.repackage;

/**
 * How a face session captures: ACTIVE asks the applicant to move, PASSIVE takes one still photo
 * (the public FaceVerificationType, as FaceVerificationMapper maps it).
 */
public enum SessionMode {
    ACTIVE,
    PASSIVE;

    /**
     * What the mode's event ids start with. Not known from the app: whoever wires the face flow
     * sets it before events are sent.
     */
    public String eventIdPrefix;
}
