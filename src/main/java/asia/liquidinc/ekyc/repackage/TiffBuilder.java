/*
 * Builds a fixed binary header from a hex template with caller values spliced in, and checks
 * residence card info types. buildTiff reads size as a decimal integer and inserts its hex form at
 * three places and byteCount's hex form once. It then turns each pair of hex digits into one byte.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Locale;

import dialog.DialogArgs;

public abstract class TiffBuilder {
   public static byte[] buildTiff(String size, int byteCount) {
      // Throws NumberFormatException when size is not a decimal integer. "640" becomes "280",
      // lowercase and unpadded, so the template's length depends on the value.
      String sizeHex = Integer.toHexString(Integer.parseInt(size));
      String byteCountHex = Integer.toHexString(byteCount);
      Locale locale = LocaleDefaults.locale;
      String hex = DialogArgs.newBuilder("4D4D002A00000008000A0100000400000001000000", sizeHex, "0101000400000001000000", sizeHex, "0102000300000001000100000103000300000001000400000106000300000001000000000111000400000001000000860116000400000001000000")
            .append(sizeHex).append("0117000400000001000000").append(byteCountHex)
            .append("011A00050000000100000001011B0005000000010000000100000000").toString();
      int length = hex.length() / 2;
      byte[] bytes = new byte[length];
      int next;

      for(int index = 0; index < length; index = next) {
         next = index + 1;
         // Each byte comes from two hex digits; for example "FF" parses to 255, which the cast
         // stores as -1.
         bytes[index] = (byte)Integer.parseInt(hex.substring(index * 2, next * 2), 16);
      }

      return bytes;
   }

   /**
    * Type 1 throws ResidenceCardValueException and type 2 throws ResidenceCardFormatException. Every
    * other value returns normally.
    */
   public static void validateInfoType(int type) throws ResidenceCardFormatException, ResidenceCardValueException {
      if (type == 1) {
         // For type 1 the message reads "Invalid residence card info type : 1".
         throw new ResidenceCardValueException(MessageFormatter.format("Invalid residence card info type : ", type));
      } else if (type == 2) {
         throw new ResidenceCardFormatException(MessageFormatter.format("Invalid residence card info type : ", type));
      }
   }
}
