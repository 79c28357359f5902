/*
 * Keeps, in final fields set once by the constructor, the request context, the status reporter,
 * the processor holder, the config store, the resources provider and the chip reader of the
 * document step; it defines no behaviour itself.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Document step of the face flow.
 */
public final class DocumentFlow {
    public final RequestContext requestContext;
    public final FlowStatusReporter reporter;
    public final ProcessorHolder processorHolder;
    public final ConfigStore config;
    public final ResourcesProvider resources;
    public final ChipReader reader;

    public DocumentFlow(RequestContext requestContext, FlowStatusReporter reporter, ProcessorHolder processorHolder, ConfigStore config, ResourcesProvider resources, ChipReader reader) {
        this.requestContext = requestContext;
        this.reporter = reporter;
        this.processorHolder = processorHolder;
        this.config = config;
        this.resources = resources;
        this.reader = reader;
    }
}
