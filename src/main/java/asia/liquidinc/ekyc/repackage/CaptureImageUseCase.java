/*
 * Holds the eight parts the manual capture's photo step is built from, each stored once by the
 * constructor in a public final field; the class has no logic of its own, so its work happens in
 * whatever code reads these fields.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Takes the manual capture's photo.
 */
public final class CaptureImageUseCase {
    public final CaptureArgs parameters;
    public final StateStore store;
    public final HttpClientFactory clientFactory;
    public final ViewHolder session;
    public final SchedulerImpl scheduler;
    public final ProductMetadata productMetadata;
    public final OrientationProvider orientationProvider;
    public final ProcessingMarker eventLogger;

    /**
     * No argument is checked, so a null part is kept as is and only shows up when something later
     * uses it.
     */
    public CaptureImageUseCase(CaptureArgs parameters, StateStore store, HttpClientFactory clientFactory, ViewHolder session, SchedulerImpl scheduler, ProductMetadata productMetadata, OrientationProvider orientationProvider, ProcessingMarker eventLogger) {
        this.parameters = parameters;
        this.store = store;
        this.clientFactory = clientFactory;
        this.session = session;
        this.scheduler = scheduler;
        this.productMetadata = productMetadata;
        this.orientationProvider = orientationProvider;
        this.eventLogger = eventLogger;
    }
}
