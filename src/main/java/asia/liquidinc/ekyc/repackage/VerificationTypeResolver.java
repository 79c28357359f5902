package asia.liquidinc.ekyc.repackage;

import java.util.List;

public abstract class VerificationTypeResolver {
    /**
     * COMPARE_FRONT_DIAGONAL wins over FACE_DETECT when both are listed. A list with neither,
     * including an empty one, throws.
     */
    public static VerificationType resolveFaceType(List list) {
        VerificationType type = VerificationType.COMPARE_FRONT_DIAGONAL;
        if (list.contains(type)) {
            return type;
        }
        VerificationType type2 = VerificationType.FACE_DETECT;
        if (list.contains(type2)) {
            return type2;
        }
        throw new IllegalStateException("bug");
    }

    /**
     * Checks in fixed order: OV_ID_NUMBER, then OV_EXPIRE_DATE, then OV_AGE. For example, a list
     * of OV_AGE and OV_EXPIRE_DATE yields OV_EXPIRE_DATE.
     */
    public static VerificationType resolveOvType(List list) {
        VerificationType type = VerificationType.OV_ID_NUMBER;
        if (list.contains(type)) {
            return type;
        }
        VerificationType type2 = VerificationType.OV_EXPIRE_DATE;
        if (list.contains(type2)) {
            return type2;
        }
        VerificationType type3 = VerificationType.OV_AGE;
        if (list.contains(type3)) {
            return type3;
        }
        throw new IllegalStateException("bug");
    }
}
