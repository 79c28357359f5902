/*
 * Transform that returns null in both directions and throws IllegalStateException when asked for a
 * start element.
 */
package asia.liquidinc.ekyc.repackage;

public final class NullTransform implements Transform {
   @Override
   public final Element forward(Element element) {
      return null;
   }

   @Override
   public final Element start() {
      throw new IllegalStateException();
   }

   @Override
   public final Element backward(Element element) {
      return null;
   }
}
