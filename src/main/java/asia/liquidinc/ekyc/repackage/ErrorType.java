/*
 * Lists the error screens. Each carries a numeric code and title and message resource ids, plus
 * title and message strings that this enum never sets.
 */
package asia.liquidinc.ekyc.repackage;

public enum ErrorType {
   /**
    * Codes skip 1 and 5, so ordinal() cannot stand in for code.
    */
   MAINTENANCE(0, 2131822391, 2131822386),
   SCREEN_TIMEOUT(2, 2131822133, 2131822132),
   TOKEN_EXPIRED(3, 2131822135, 2131822134),
   ERROR(4, 2131822385, 2131822384),
   UNSUPPORTED_DEVICE_ERROR(6, 2131822393, 2131822392);

   public String title;
   public String message;
   public final int titleResId;
   public final int messageResId;
   public final int code;

   ErrorType(int code, int titleResId, int messageResId) {
      this.titleResId = titleResId;
      this.messageResId = messageResId;
      this.code = code;
   }
}
