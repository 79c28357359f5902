package asia.liquidinc.ekyc.repackage;

/**
 * Maps preview updates through the processor.
 */
public final class PreviewMapper {
    public final ProcessorImpl processor;

    public PreviewMapper(ProcessorImpl processor) {
        this.processor = processor;
    }
}
