package asia.liquidinc.ekyc.repackage;

import java.util.EnumMap;
import java.util.Map;

/**
 * Resolves the procedure a JPKI document is read under: the verification's DocumentType paired
 * with the card's JPKI document type. Open point: the procedure codes per pair (ProcedureCodeMap's
 * tables) are not known here, so they are configured in codes by whoever wires the flow; an unset
 * code leaves the payload's name null.
 */
public final class DocumentResolver {
    public static final Map<DocumentType, Map<JpkiDocumentType, String>> codes = new EnumMap<>(DocumentType.class);

    private DocumentResolver() {
    }

    /** Throws IllegalArgumentException when either type is missing. */
    public static NamedPayload resolve(DocumentType type, JpkiDocumentType documentType) {
        if (type == null || documentType == null) {
            throw new IllegalArgumentException("document type : " + type + ", jpki document type : " + documentType);
        }
        Map<JpkiDocumentType, String> table = codes.get(type);
        return new NamedPayload(table != null ? table.get(documentType) : null, type);
    }
}
