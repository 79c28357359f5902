package measurement;

import android.util.Log;

import logging.LogChannel;

/**
 * The measurement log, one channel per priority. Error and warning have service and local
 * variants for messages from the measurement service and from this process.
 */
public final class MeasurementLogger {
    public static final String TAG = "FA";

    public final LogChannel error = new LogChannel(TAG, Log.ERROR, false, false);
    public final LogChannel serviceError = new LogChannel(TAG, Log.ERROR, true, false);
    public final LogChannel localError = new LogChannel(TAG, Log.ERROR, false, true);
    public final LogChannel warning = new LogChannel(TAG, Log.WARN, false, false);
    public final LogChannel serviceWarning = new LogChannel(TAG, Log.WARN, true, false);
    public final LogChannel localWarning = new LogChannel(TAG, Log.WARN, false, true);
    public final LogChannel info = new LogChannel(TAG, Log.INFO, false, false);
    public final LogChannel debug = new LogChannel(TAG, Log.DEBUG, false, false);
    public final LogChannel verbose = new LogChannel(TAG, Log.VERBOSE, false, false);
}
