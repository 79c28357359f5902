/*
 * Converts public VerifyFaceParameters into a FaceSessionConfig. It keeps the review-screen flag,
 * turns the face verification type into a SessionMode, and turns the control character's code into
 * a CustomerType.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.FaceVerificationType;
import asia.liquidinc.ekyc.applicant.external.VerifyFaceParameters;

public abstract class FaceVerificationMapper {

    public static FaceSessionConfig toFaceRequest(VerifyFaceParameters requuest) {
        SessionMode sessionMode;
        boolean isShowReviewScreen = requuest.isShowReviewScreen();
        FaceVerificationType type = requuest.getFaceVerificationType();
        // Only ACTIVE and PASSIVE are accepted. Any other type throws IllegalStateException.
        switch (type) {
            case ACTIVE:
                sessionMode = SessionMode.ACTIVE;
                break;
            case PASSIVE:
                sessionMode = SessionMode.PASSIVE;
                break;
            default:
                throw new IllegalStateException("This is bug. Unexpected value: " + type);
        }
        CustomerType customerType = null;
        // Linear search for the first CustomerType whose code equals this text. Constants with a
        // null code never match.
        String customerTypeText = ControlCharacters.toCode(requuest.getControlCharacter());
        CustomerType[] customerTypes = CustomerType.values();
        int length = customerTypes.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            CustomerType t = customerTypes[i];
            if (t.code == null || !t.code.equals(customerTypeText)) {
                i++;
            } else {
                customerType = t;
                break;
            }
        }
        // When nothing matches, including when the text is null, the result falls back to NORMAL.
        if (null == customerType) {
            customerType = CustomerType.NORMAL;
        }
        return new FaceSessionConfig(isShowReviewScreen, sessionMode, customerType);
    }
}
