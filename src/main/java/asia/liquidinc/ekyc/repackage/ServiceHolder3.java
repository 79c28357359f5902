package asia.liquidinc.ekyc.repackage;

/**
 * Holds one JpkiEvidenceProvider, created anew for each holder.
 */
public final class ServiceHolder3 {
    public final JpkiEvidenceProvider provider;

    public ServiceHolder3() {
        this.provider = new JpkiEvidenceProvider();
    }
}
