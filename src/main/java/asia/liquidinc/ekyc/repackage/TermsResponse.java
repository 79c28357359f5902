package asia.liquidinc.ekyc.repackage;

/**
 * The terms screen's state: the terms the server sent (content, agreement), the step reached
 * (2 asking the server, 3 showing the terms, 4 sending the agreement), the last error and
 * whether that error has been shown.
 */
public final class TermsResponse {
    public int step;
    public DocumentState2 error;
    public boolean consumed;
    public TermsContent content;
    public AgreementState agreement;
}
