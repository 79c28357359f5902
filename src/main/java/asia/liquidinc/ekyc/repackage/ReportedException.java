package asia.liquidinc.ekyc.repackage;

/**
 * An exception reported under its KPI key (function, document, method and event code, as
 * ApiException.createErrorInfo builds it); the key is the message.
 */
public abstract class ReportedException extends Exception {
    public ReportedException(FourPartKey errorInfo) {
        super(String.valueOf(errorInfo));
    }
}
