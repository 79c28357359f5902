package asia.liquidinc.ekyc.repackage;

/**
 * Holds the card-reading library's licence key, which ChipReadController hands to the signed and
 * extended reads. The key is the app's to set; until it is, the reader refuses those reads.
 */
public final class KeyProvider {
    private static String key;

    public static void setKey(String value) {
        key = value;
    }

    public static String getKey() {
        return key;
    }
}
