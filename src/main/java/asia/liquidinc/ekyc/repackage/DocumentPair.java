/*
 * Pairs a document controller with a card-side controller; both are fixed at construction.
 */
package asia.liquidinc.ekyc.repackage;

public final class DocumentPair {
    public final DocumentController primary;
    public final CardSideController secondary;

    public DocumentPair(DocumentController primary, CardSideController secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
