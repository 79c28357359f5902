/*
 * Enum whose key puts this class's fully qualified name in front of each constant name, joined by
 * a dot.
 */
package asia.liquidinc.ekyc.repackage;

public enum ExtraKey {
    IS_SHOW_REVIEW_SCREEN,
    FACE_VERIFICATION_TYPE,
    SPECIAL_CUSTOMER_TYPE;
    
    public final String key = ExtraKey.class.getName() + "." + name();
}
