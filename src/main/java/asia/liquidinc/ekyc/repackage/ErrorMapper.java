package asia.liquidinc.ekyc.repackage;

/**
 * Maps capture errors through the processor.
 */
public final class ErrorMapper {
    public final ProcessorImpl processor;

    public ErrorMapper(ProcessorImpl processor) {
        this.processor = processor;
    }
}
