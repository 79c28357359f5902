package asia.liquidinc.ekyc.repackage;

import java.util.HashMap;

/**
 * One document type's procedure codes in ProcedureCodeMap: card kind (ChipCardKind) or JPKI
 * document type (JpkiDocumentType) to its payload, every payload naming this table's type.
 */
public final class DocumentCodeTable extends HashMap<Object, NamedPayload> {
    public final DocumentType documentType;

    public DocumentCodeTable(DocumentType documentType) {
        this.documentType = documentType;
    }
}
