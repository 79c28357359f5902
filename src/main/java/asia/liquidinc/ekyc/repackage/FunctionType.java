package asia.liquidinc.ekyc.repackage;

/**
 * Which identification an IdentifyRequest runs: the ID chip with the applicant, the ID chip
 * without the applicant, or signing through the government ID portal app.
 */
public enum FunctionType {
    IDENTIFY_ID_CHIP,
    IDENTIFY_ID_CHIP_NON_INTERACTIVE,
    IDENTIFY_ID_MYNA;

    /**
     * The function's code in a request's KPI keys (ApiException.createErrorInfo). Open point: not
     * known from the app; configured by whoever wires the flow (null, a missing part, until then).
     */
    public String code;
}
