package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;

/**
 * The result a screen finishes with: status, result code and the server's detail title and
 * message. Status stays null until the screen decides.
 */
public final class ResultStatusHolder implements StatusPayload {
    public LiquidProcessingResultStatus status;
    public String resultCode;
    public String detailCode;
    public String detailMessage;
}
