/*
 * Immutable pair of a name string and a DocumentType payload.
 */
package asia.liquidinc.ekyc.repackage;

public final class NamedPayload {
    public final String name;
    public final DocumentType payload;

    public NamedPayload(String name2, DocumentType payload2) {
        this.name = name2;
        this.payload = payload2;
    }

}
