package asia.liquidinc.ekyc.repackage;

/**
 * Progress reports current out of total. onFinish may throw FlowException.
 */
public interface ChipListener {
    void onFinish() throws FlowException;

    void setProgress(int current, int total);
}
