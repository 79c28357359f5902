/*
 * Immutable pair of two strings with no added behavior.
 */
package asia.liquidinc.ekyc.repackage;

public final class StringPair {
   public final String first;
   public final String second;

   public StringPair(String first, String second) {
      this.first = first;
      this.second = second;
   }
}
