/*
 * Holds one static, mutable ResponseHolder reference, which stays null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class FragmentHolder {
    public static ResponseHolder instance;

}
