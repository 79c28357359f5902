/*
 * Mutable record of a chip card kind together with a height and a width.
 */
package asia.liquidinc.ekyc.repackage;

public final class DocumentState {
   public ChipCardKind type;
   public int height;
   public int width;
}
