/*
 * Keeps one process-wide sensor logger and one tap logger tied to the current step source. Each is
 * built on first use and rebuilt when a different source is passed. Both loggers send through
 * lazily created singleton senders that share a single LogStorage. pause, resume and attachView do
 * nothing until initialize has set their logger, because each returns early while it is null.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.view.View;

public abstract class SessionFacade {
    /**
     * These are replaced with new objects, not updated, when initialize sees a different step
     * source.
     */
    public static SensorLogger session;
    public static TapLogger viewSession;

    public static void initialize(StepProviderHolder era, Context context) {
        // A null Context leaves both loggers as they are.
        if (context == null) {
            return;
        }
        // The check compares the step source by identity, so passing the same instance again keeps
        // the existing logger.
        if (session == null || session.stepSource != era) {
            // reading the static field makes sure the class is initialised
            Object handler = SensorLogger.worker;
            // The sensor collector is created once from the application Context and reused by
            // every later logger.
            if (SensorHolder.sensors == null) {
                SensorCollector sensorCollector = new SensorCollector(context.getApplicationContext());
                SensorHolder.sensors = sensorCollector;
            }
            SensorCollector collector = SensorHolder.sensors;
            if (InstanceHolder3.instance == null) {
                // Both senders share this LogStorage, created by whichever branch runs first; the
                // same check is repeated in the tap branch for that reason.
                if (StorageHolder.instance == null) {
                    RequestFactory requestFactory = RequestFactories.create();
                    LogHelper helper = new LogHelper();
                    StorageHolder.instance = new LogStorage(helper, requestFactory);
                }
                LogStorage storage = StorageHolder.instance;
                ViewHolder viewHolder = AuthFragment.getInstance();
                Clock clock = new Clock();
                LogHelper senderHelper = new LogHelper();
                InstanceHolder3.instance = new SensorSender(storage, viewHolder, clock, senderHelper);
            }
            SensorSender sender = InstanceHolder3.instance;
            session = new SensorLogger(era, collector, sender);
        }
        TapLogger tapLogger = viewSession;
        // The tap logger is checked on its own, so one logger can be rebuilt while the other is
        // reused.
        if (tapLogger == null || tapLogger.store != era) {
            // reading the static field makes sure the class is initialised
            Object tapHandler = TapLogger.workerHandler;
            if (TapSenderHolder.instance == null) {
                if (StorageHolder.instance == null) {
                    RequestFactory requestFactory = RequestFactories.create();
                    LogHelper helper = new LogHelper();
                    StorageHolder.instance = new LogStorage(helper, requestFactory);
                }
                LogStorage storage = StorageHolder.instance;
                ViewHolder viewHolder = AuthFragment.getInstance();
                Clock clock = new Clock();
                LogHelper senderHelper = new LogHelper();
                TapSenderHolder.instance = new TapLogSender(storage, viewHolder, clock, senderHelper);
            }
            TapLogSender sender = TapSenderHolder.instance;
            viewSession = new TapLogger(era, sender);
        }
    }

    public static void pause() {
        if (session == null) return;
        SensorLogger logger = session;
        // Locking the logger keeps the flag, the sensor registration and the timer change together
        // with respect to a concurrent resume or other code synchronized on it.
        synchronized (logger) {
            logger.enabled = false;
            logger.sensorCollector.unregister();
            logger.cancelTimer();
        }
    }

    public static void resume() {
        if (session == null) return;
        SensorLogger logger = session;
        synchronized (logger) {
            logger.enabled = true;
            logger.sensorCollector.registerAll();
            logger.scheduleNext();
        }
    }

    public static void attachView(View view) {
        if (viewSession == null) return;
        // Each call replaces the tap callback with a recorder for the given view.
        TapRecorder callback = new TapRecorder(view);
        viewSession.setCallback(callback);
    }
}
