package asia.liquidinc.ekyc.repackage;

/**
 * The capture's shared value processor: the first and latest value set (zero counts as unset) and
 * a flag.
 */
public final class ProcessorImpl {
    public int initialValue;
    public int currentValue;
    public int flag;
}
