package asia.liquidinc.ekyc.repackage;

import android.os.Handler;
import android.os.Looper;

/**
 * Makes the event sender a capture flow reports its card events through.
 */
public abstract class EventSenders {
    public static EventSender create(ProcessingMarker marker) {
        return new EventSender(marker, new Handler(Looper.getMainLooper()));
    }
}
