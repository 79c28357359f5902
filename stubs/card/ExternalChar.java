package card;

/**
 * Stand-in for the card-reading library's external character (a glyph the card stores as an
 * image because the text encoding lacks it). ResultMapper hands getName() and getCode() to
 * ImageConverter.convertCharacter(image, size): the glyph's image data and its side length as a
 * decimal string.
 */
public final class ExternalChar {
    private final byte[] image;
    private final String size;

    public ExternalChar(byte[] image, String size) {
        this.image = image;
        this.size = size;
    }

    public byte[] getName() {
        return image;
    }

    public String getCode() {
        return size;
    }
}
