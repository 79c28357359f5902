package asia.liquidinc.ekyc.repackage;

import text.StringHasher;

public abstract class MessageFormatter {
   public static String format(String prefix, int value) {
      // Arguments are passed as value, then prefix, opposite to this method's order.
      return StringHasher.concat(value, prefix);
   }
}
