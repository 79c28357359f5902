package tracking;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * What a transport backend is created with: the application context and the wall and monotonic
 * clocks.
 */
public final class TrackerFactory {
    public final Context applicationContext;
    public final Clock wallClock;
    public final Clock monotonicClock;

    public TrackerFactory(Context applicationContext, Clock wallClock, Clock monotonicClock) {
        this.applicationContext = applicationContext;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
