/*
 * Keeps the request context, processor holder and flow status reporter it is given in final fields
 * set once by the constructor; it has no methods.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Loads the face flow's images.
 */
public final class ImageLoader {
    public final RequestContext requestContext;
    public final ProcessorHolder processorHolder;
    public final FlowStatusReporter reporter;

    public ImageLoader(RequestContext requestContext, ProcessorHolder processorHolder, FlowStatusReporter reporter) {
        this.requestContext = requestContext;
        this.processorHolder = processorHolder;
        this.reporter = reporter;
    }
}
