/*
 * Keeps the request context, processor holder, status reporter and chip reader of the face flow's
 * photo step. All four are final and set once in the constructor.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Photo step of the face flow.
 */
public final class PhotoFlow {
    public final RequestContext requestContext;
    public final ProcessorHolder processorHolder;
    public final FlowStatusReporter reporter;
    public final ChipReader reader;

    public PhotoFlow(RequestContext requestContext, ProcessorHolder processorHolder, FlowStatusReporter reporter, ChipReader reader) {
        this.requestContext = requestContext;
        this.processorHolder = processorHolder;
        this.reporter = reporter;
        this.reader = reader;
    }
}
