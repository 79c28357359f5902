/*
 * Holds five collaborators of the face flow's message step, each final and set once; the class
 * declares no method of its own.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Message step of the face flow: the texts shown while capturing.
 */
public final class MessageFlow {
    public final FaceSessionConfig config;
    public final FlowStatusReporter reporter;
    public final ConfigStore configStore;
    public final ResourcesProvider resources;
    public final ProcessingMarker marker;

    /**
     * Stores each argument as given, with no null checks; LocalProcessingMarker is one
     * implementation of the marker type.
     */
    public MessageFlow(FaceSessionConfig config, FlowStatusReporter reporter, ConfigStore configStore, ResourcesProvider resources, ProcessingMarker marker) {
        this.config = config;
        this.reporter = reporter;
        this.configStore = configStore;
        this.resources = resources;
        this.marker = marker;
    }
}
