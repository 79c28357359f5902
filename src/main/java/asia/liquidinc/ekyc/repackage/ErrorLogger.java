package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

public final class ErrorLogger implements ErrorCallback {
   @Override
   public final void onError(Throwable error) {
      Objects.toString(error);
   }
}
