package asia.liquidinc.ekyc.repackage;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the payload (code name and DocumentType) for a document type and card kind. An
 * unsupported pair throws IllegalArgumentException, which callers treat as no payload.
 * Open point: the table is ProcedureCodeMap-shaped (DocumentType -> its per-kind map) and is
 * supplied by whoever wires the SDK; its fillers' dispatch is not known from the app.
 */
public final class DocumentTypeResolver {
    public static Map<DocumentType, Map<?, NamedPayload>> table = new HashMap<>();

    private DocumentTypeResolver() {
    }

    public static NamedPayload resolve(DocumentType type, Object kind) {
        Map<?, NamedPayload> codes = table.get(type);
        NamedPayload payload = codes == null ? null : codes.get(kind);
        if (payload == null) {
            throw new IllegalArgumentException("DocumentType : '" + type + "' - kind : '" + kind + "'");
        }
        return payload;
    }
}
