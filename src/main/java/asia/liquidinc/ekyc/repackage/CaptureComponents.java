package asia.liquidinc.ekyc.repackage;

public final class CaptureComponents {
    public final SensorHub sensorHub;
    public final FrameSource frameSource;
    public final ProcessingMarker logger;
    public final EventSender analyzer;

    public CaptureComponents(SensorHub sensorHub, FrameSource frameSource, ProcessingMarker logger) {
        this.sensorHub = sensorHub;
        this.frameSource = frameSource;
        this.logger = logger;
        // The analyzer is created from the same logger passed in, once per components instance.
        this.analyzer = EventSenders.create(logger);
    }
}
