package asia.liquidinc.ekyc.repackage;

/**
 * Image-check step of the face flow: the shared bitmap processor and the image processor holder.
 */
public final class ConfigFlow {
    public final BitmapProcessor bitmapProcessor;
    public final ProcessorHolder processorHolder;
    public final FlowStatusReporter reporter;

    public ConfigFlow(BitmapProcessor bitmapProcessor, ProcessorHolder processorHolder, FlowStatusReporter reporter) {
        this.bitmapProcessor = bitmapProcessor;
        this.processorHolder = processorHolder;
        this.reporter = reporter;
    }
}
