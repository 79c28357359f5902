package asia.liquidinc.ekyc.repackage;

/**
 * How a face session captures: ACTIVE asks the applicant to move, PASSIVE takes one still photo
 * (the public FaceVerificationType, as FaceVerificationMapper maps it).
 */
public enum SessionMode {
    ACTIVE,
    PASSIVE,
}
