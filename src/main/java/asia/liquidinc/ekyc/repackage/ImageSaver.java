/*
 * Holds the same three kinds of dependency as ImageLoader, a request context, processor holder and
 * flow status reporter, in final constructor-set fields; it has no methods.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Saves the face flow's images.
 */
public final class ImageSaver {
    public final RequestContext requestContext;
    public final ProcessorHolder processorHolder;
    public final FlowStatusReporter reporter;

    public ImageSaver(RequestContext requestContext, ProcessorHolder processorHolder, FlowStatusReporter reporter) {
        this.requestContext = requestContext;
        this.processorHolder = processorHolder;
        this.reporter = reporter;
    }
}
