package asia.liquidinc.ekyc.applicant.external.result.chip;

/**
 * Error detail of a chip result: the status code the card or server reported.
 */
public class LiquidChipErrorData {
    private final Integer statusCode;

    public LiquidChipErrorData(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Integer getStatusCode() {
        return statusCode;
    }
}
