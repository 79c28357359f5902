package asia.liquidinc.ekyc.repackage;

/**
 * A multipart file part: form name, file name and bytes.
 */
public final class BinaryField {
    public final String name;
    public final String fileName;
    public final byte[] value;

    public BinaryField(String name, String fileName, byte[] value) {
        this.name = name;
        this.fileName = fileName;
        this.value = value;
    }
}
