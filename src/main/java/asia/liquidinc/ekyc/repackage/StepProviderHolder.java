package asia.liquidinc.ekyc.repackage;

/**
 * The screen the UX logs are taken on: where its current size is read.
 */
public final class StepProviderHolder {
    public final SizeProvider provider;

    public StepProviderHolder(SizeProvider provider) {
        this.provider = provider;
    }
}
