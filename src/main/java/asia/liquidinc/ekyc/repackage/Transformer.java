/*
 * Generic function that maps one Object to another.
 */
package asia.liquidinc.ekyc.repackage;

public interface Transformer {
    Object apply(Object input);
}
