package asia.liquidinc.ekyc.repackage;

/**
 * Static slot shared by all callers; it starts as null.
 */
public abstract class ProcessorHolder {
    public static ProcessorImpl processor;
}
