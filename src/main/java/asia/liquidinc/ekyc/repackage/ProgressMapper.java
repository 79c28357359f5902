package asia.liquidinc.ekyc.repackage;

/**
 * Maps capture progress through the processor.
 */
public final class ProgressMapper {
    public final ProcessorImpl processor;

    public ProgressMapper(ProcessorImpl processor) {
        this.processor = processor;
    }
}
