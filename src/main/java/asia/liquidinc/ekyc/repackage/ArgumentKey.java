/*
 * Enumerates argument keys; each constant carries a fully qualified string name built from this
 * enum's class name.
 */
package asia.liquidinc.ekyc.repackage;

public enum ArgumentKey {
    FUNCTION_TYPE,
    DOCUMENT_TYPE_JPKI,
    VERIFICATION_METHOD_JPKI,
    BASE64_TARGET_DATA,
    ENABLED_CHIP_FORGOT_PIN,
    CREDENTIALS;

    /**
     * For example, CREDENTIALS yields "asia.liquidinc.ekyc.repackage.ArgumentKey.CREDENTIALS", so
     * no two constants share a key.
     */
    public final String qualifiedName = ArgumentKey.class.getName() + "." + this.name();

    ArgumentKey() {
    }
}
