package asia.liquidinc.ekyc.repackage;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The PINs and numbers given for a chip read, by MyNumberCardType. EMPTY holds none.
 */
public class CredentialSet implements Serializable {
    public static final CredentialSet EMPTY = new CredentialSet();

    public final HashMap<MyNumberCardType, String> entries = new HashMap<>();

    /** The document the credentials are for; its documentType is null for a set of no kind. */
    public final DocumentInfo documentInfo;

    public CredentialSet() {
        this(null);
    }

    public CredentialSet(ChipCardKind documentType) {
        this.documentInfo = new DocumentInfo(documentType);
    }

    public static final class DocumentInfo implements Serializable {
        public final ChipCardKind documentType;

        public DocumentInfo(ChipCardKind documentType) {
            this.documentType = documentType;
        }
    }
}
