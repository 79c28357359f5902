package asia.liquidinc.ekyc.repackage;

/**
 * Maps capture errors through the processor.
 */
public final class ErrorMapper {
    public final ProcessorImpl processor;

    public ErrorMapper(ProcessorImpl processor) {
        this.processor = processor;
    }

    /**
     * The status a failed document declaration (ApiRequestDispatcher) reports. The SDK's other
     * flows (ExceptionMapper, StartErrorMapper) single out session, maintenance and request
     * exceptions their clients throw; the document transport throws none of them (a refused
     * declaration is an ApiException2), so every failure is a NETWORK_ERROR.
     */
    public static ErrorCode map(Exception exception) {
        return ErrorCode.NETWORK_ERROR;
    }
}
