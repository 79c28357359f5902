package asia.liquidinc.ekyc.repackage;

/**
 * Processes captured bitmaps through one BitmapConverter (ReaderProvider keeps the single
 * instance).
 */
public final class BitmapProcessor {
    public final BitmapConverter converter;

    public BitmapProcessor(BitmapConverter converter) {
        this.converter = converter;
    }
}
