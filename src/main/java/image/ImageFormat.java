package image;

/**
 * Image formats told apart by their leading bytes.
 */
public enum ImageFormat {
    JPEG(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}),
    PNG(new byte[] {(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A});

    private final byte[] signature;

    ImageFormat(byte[] signature) {
        this.signature = signature;
    }

    /**
     * @return the format whose signature the data starts with, or null
     */
    public static ImageFormat detect(byte[] data) {
        for (ImageFormat format : values()) {
            if (data != null && data.length >= format.signature.length) {
                boolean match = true;
                for (int i = 0; i < format.signature.length; i++) {
                    match &= data[i] == format.signature[i];
                }
                if (match) {
                    return format;
                }
            }
        }
        return null;
    }
}
