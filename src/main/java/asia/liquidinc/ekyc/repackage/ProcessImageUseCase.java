/*
 * Holds what processing the manual capture's photo works with: the shared state store, the image
 * processor, the orientation provider and a processing marker, each set once by the constructor
 * and never replaced.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Processes the manual capture's photo.
 */
public final class ProcessImageUseCase {
    public final StateStore store;
    public final ImageProcessor imageProcessor;
    public final OrientationProvider orientationProvider;
    public final ProcessingMarker eventLogger;

    public ProcessImageUseCase(StateStore store, ImageProcessor imageProcessor, OrientationProvider orientationProvider, ProcessingMarker eventLogger) {
        this.store = store;
        this.imageProcessor = imageProcessor;
        this.orientationProvider = orientationProvider;
        this.eventLogger = eventLogger;
    }
}
