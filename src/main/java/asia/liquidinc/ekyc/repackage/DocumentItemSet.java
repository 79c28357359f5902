package asia.liquidinc.ekyc.repackage;

import java.util.HashSet;
import java.util.Iterator;

public final class DocumentItemSet {
    public final HashSet documentItems;

    /**
     * Ordinal 0 uses DefaultReadItems and ordinal 1 uses AlternateReadItems. Any other document
     * type throws IllegalArgumentException.
     */
    public DocumentItemSet(JpkiDocumentType documentType) {
        int ordinal = documentType.ordinal();
        if (ordinal == 0) {
            this.documentItems = new DefaultReadItems();
        } else if (ordinal != 1) {
            throw new IllegalArgumentException("Unsupported document type: " + documentType);
        } else {
            this.documentItems = new AlternateReadItems();
        }
    }

    public final HashSet getItems() {
        return this.documentItems;
    }

    // True once every item has either succeeded (3) or failed (4).
    public final boolean isAllFinished() {
        // An empty set counts as finished. Every element must be an ApiItem, or the cast
        // fails.
        Iterator it = this.documentItems.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            int i = ((ApiItem) next).state;
            if (i != 3 && i != 4) {
                return false;
            }
        }
        return true;
    }
}
