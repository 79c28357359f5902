/*
 * Error handler whose onError only passes the error to Objects.toString.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

public final class ErrorLogger implements ErrorHandler {
   @Override
   public final void onError(Throwable error) {
      Objects.toString(error);
   }
}
