package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide tap log sender; null until the first tap logger is built.
 */
public abstract class TapSenderHolder {
    public static TapLogSender instance;
}
