package asia.liquidinc.ekyc.repackage;

/**
 * The screen the UX logs are taken on: where its current size is read.
 */
public final class StepProviderHolder {
    public final ResultProvider provider;

    public StepProviderHolder(ResultProvider provider) {
        this.provider = provider;
    }
}
