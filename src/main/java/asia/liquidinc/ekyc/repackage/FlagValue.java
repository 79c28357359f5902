package asia.liquidinc.ekyc.repackage;

/**
 * A flag field of a document answer, kept as the text the server sent.
 */
public final class FlagValue {
    public final String value;

    public FlagValue(String value) {
        this.value = value;
    }
}
