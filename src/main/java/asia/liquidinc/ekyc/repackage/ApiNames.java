package asia.liquidinc.ekyc.repackage;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The codes a JPKI request's document type and verification method (IdentifyRequest's int value)
 * have in its KPI keys (ApiException.createErrorInfo). Open point: the codes are not known from the
 * app, so they are configured by whoever wires the flow, as SessionCodec's are for the ID chip; an
 * unset code is a missing part ("NA").
 */
public final class ApiNames {
    public static final Map<JpkiDocumentType, String> documentCodes = new EnumMap<>(JpkiDocumentType.class);
    public static final Map<Integer, String> methodCodes = new HashMap<>();

    private ApiNames() {
    }

    public static String ofDocumentType(JpkiDocumentType documentType) {
        return documentType == null ? null : documentCodes.get(documentType);
    }

    public static String ofVerificationMethod(int verificationMethod) {
        return methodCodes.get(verificationMethod);
    }
}
