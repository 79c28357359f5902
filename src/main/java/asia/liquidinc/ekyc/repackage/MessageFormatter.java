package asia.liquidinc.ekyc.repackage;

import text.StringHasher;

public abstract class MessageFormatter {
   public static String format(String prefix, int value) {
      // The prefix comes first: format("Unexpected value: ", 22) gives "Unexpected value: 22".
      return StringHasher.concat(prefix, String.valueOf(value));
   }
}
