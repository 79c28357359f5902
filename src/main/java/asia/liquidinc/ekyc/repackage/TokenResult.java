/*
 * Builds a token from a chip card kind and a verification method by resolving a named payload and
 * wrapping its name in a TokenResult. Returns null when the kind has no token or resolution fails.
 */
package asia.liquidinc.ekyc.repackage;

public final class TokenResult {

    public final String token;

    public TokenResult(final String token) {
        this.token = token;
    }

    // Only the ChipCardKind ordinals 0, 1 and 3 carry a token.
    public static TokenResult fromCredential(final ChipCardKind documentType, final asia.liquidinc.ekyc.applicant.external.VerificationMethod verificationMethod) {
        final int ordinal = documentType.ordinal();
        // Example: card kind ordinal 2 returns null here without resolving anything.
        if (ordinal != 0 && ordinal != 1 && ordinal != 3) {
            return null;
        }
        // The document type comes from DocumentType.fromProcess, called with the verification
        // method and the constant 1.
        final DocumentType landmarkType = DocumentType.fromProcess(verificationMethod, 1);
        final NamedPayload payload = getMarker(landmarkType, documentType);
        return (payload == null) ? null : new TokenResult(payload.name);
    }

    private static NamedPayload getMarker(final DocumentType type, final ChipCardKind documentType) {
        try {
            return DocumentTypeResolver.resolve(type, documentType);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
