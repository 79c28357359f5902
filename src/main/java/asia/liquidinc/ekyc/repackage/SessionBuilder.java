package asia.liquidinc.ekyc.repackage;

/**
 * Builds the face session: the request context, the flow's reporter, the image processor and the reader.
 */
public final class SessionBuilder {
    public final RequestContext requestContext;
    public final FlowStatusReporter reporter;
    public final ProcessorHolder processorHolder;
    public final ChipReader reader;

    public SessionBuilder(RequestContext requestContext, FlowStatusReporter reporter, ProcessorHolder processorHolder, ChipReader reader) {
        this.requestContext = requestContext;
        this.reporter = reporter;
        this.processorHolder = processorHolder;
        this.reader = reader;
    }
}
