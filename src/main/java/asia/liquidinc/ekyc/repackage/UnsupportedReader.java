/*
 * Reader of type UNSUPPORTED whose isAvailable always returns false.
 */
package asia.liquidinc.ekyc.repackage;

public final class UnsupportedReader extends Reader {
   public UnsupportedReader() {
      super(ReaderType.UNSUPPORTED, 0);
   }

   @Override
   public final boolean isAvailable() {
      return false;
   }
}
