/*
 * An immutable pair of a SessionMode key and its string label.
 */
package asia.liquidinc.ekyc.repackage;

public final class LabelledValue {
    public final SessionMode key;
    public final String label;

    public LabelledValue(SessionMode key, String label) {
        this.key = key;
        this.label = label;
    }
}
