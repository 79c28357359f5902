package asia.liquidinc.ekyc.applicant.external;

/**
 * 顔認証の種類: ACTIVE asks the applicant to move (blink, turn), PASSIVE takes one still photo.
 */
public enum FaceVerificationType {
    ACTIVE,
    PASSIVE,
}
