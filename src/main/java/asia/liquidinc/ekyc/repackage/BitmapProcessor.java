package asia.liquidinc.ekyc.repackage;

/**
 * The shared image processor (ReaderProvider): works on bitmaps through its BitmapConverter.
 */
public final class BitmapProcessor {
    public final BitmapConverter converter;

    public BitmapProcessor(BitmapConverter converter) {
        this.converter = converter;
    }
}
