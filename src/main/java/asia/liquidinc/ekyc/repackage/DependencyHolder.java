/*
 * Wraps a named payload; the DefaultCodeMap is created once at class load and shared.
 */
package asia.liquidinc.ekyc.repackage;

public final class DependencyHolder {
    public final NamedPayload provider;
    public static final DefaultCodeMap defaultInstance = new DefaultCodeMap();

    public DependencyHolder(NamedPayload namedPayload) {
        this.provider = namedPayload;
    }
}
