package asia.liquidinc.ekyc.repackage;

/**
 * A field read from a document answer; of gives null for an absent field.
 */
public final class FieldValues {
    public final String value;

    public FieldValues(String value) {
        this.value = value;
    }

    public static FieldValues of(String value) {
        return value == null ? null : new FieldValues(value);
    }
}
