/*
 * Abstract base for errors raised about an IdentifyRequest. Its constructor turns the request and
 * message into a FourPartKey for ReportedException and keeps the request in a public field.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class ApiException extends ReportedException {
    public final IdentifyRequest request;

    public ApiException(IdentifyRequest request, String message) {
        super(createErrorInfo(request, message));
        this.request = request;
    }

    public ApiException(IdentifyRequest request, String message, int flags) {
        this(request, message);
    }

    /**
     * Static so the constructor can call it inside super(...), before any field is set. A null
     * request gives a key holding only the message. Otherwise the request's function type code and
     * the ApiNames names of its document type and verification method fill the other three parts.
     */
    public static FourPartKey createErrorInfo(IdentifyRequest identifyRequest, String message) {
        String functionType;
        String documentType;
        String verificationMethod;
        if (identifyRequest != null) {
            functionType = identifyRequest.functionType.code;
            documentType = ApiNames.ofDocumentType(identifyRequest.toDocumentType());
            verificationMethod = ApiNames.ofVerificationMethod(identifyRequest.toVerificationMethod());
        } else {
            functionType = null;
            verificationMethod = null;
            documentType = null;
        }
        return new FourPartKey(functionType, documentType, verificationMethod, message);
    }
}
