/*
 * Keeps an ImageProcessor, whose methods decode, normalize, crop and scale camera frames, with a
 * processor, the state store and an empty guard, in final constructor-set fields.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The image processing step of the document capture.
 */
public final class ImageUseCase {
    public final ImageProcessor imageProcessor;
    public final ProcessorImpl processor;
    public final StateStore store;
    public final EmptyGuard guard;

    public ImageUseCase(ImageProcessor imageProcessor, ProcessorImpl processor, StateStore store, EmptyGuard guard) {
        this.imageProcessor = imageProcessor;
        this.processor = processor;
        this.store = store;
        this.guard = guard;
    }
}
