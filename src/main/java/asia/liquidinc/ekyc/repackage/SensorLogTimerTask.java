package asia.liquidinc.ekyc.repackage;

import java.util.TimerTask;

/**
 * One round of the sensor log: records the readings for no particular event.
 */
public final class SensorLogTimerTask extends TimerTask {
    public final SensorLogger logger;

    public SensorLogTimerTask(SensorLogger logger) {
        this.logger = logger;
    }

    @Override
    public final void run() {
        logger.record(new SensorEvent(null, 0));
    }
}
