package asia.liquidinc.ekyc.repackage;

/**
 * The SDK session's credentials (holder) and configuration; both stay null until a session
 * starts.
 */
public final class ViewHolder {
    public NameKey holder;
    public SdkConfig config;

    public ViewHolder() {
    }
}
