/*
 * Checks whether a timestamp recorded per ViewType is older than ten minutes, measured on the
 * elapsed-realtime clock.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class ExpiryChecker implements TimestampStore {
  public final SettingsSource clock;
  public final ExpirySettings store;
  public final HashMap timestamps = new HashMap<>();

  public ExpiryChecker(ExpirySettings settings, SettingsSource settingsSource) {
    this.clock = settingsSource;
    this.store = settings;
  }

  public final boolean isExpired(ViewType key) throws ProcessException {
    Long timestamp = (Long) this.timestamps.get(key);
    // A key with no recorded timestamp throws ProcessException instead of counting as expired.
    if (timestamp == null) {
      throw new ProcessException();
    }
    this.clock.getClass();
    long elapsed = SystemClock.elapsedRealtime() - timestamp;
    this.store.getClass();
    // The comparison is strict. For a timestamp of 1,000 ms, a clock of 601,001 gives 600,001,
    // which is expired, while a clock of 601,000 gives exactly 600,000, which is not.
    return elapsed > TimeUnit.MINUTES.toMillis(10);
  }
}
