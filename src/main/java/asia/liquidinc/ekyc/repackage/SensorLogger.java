/*
 * Samples sensor readings tagged with the current flow step into a buffer, and uploads the buffer.
 * record runs while the logger is enabled: it gets a size from the step provider, copies the
 * accelerometer, gyroscope and magnetometer values, and posts writeEntry to the shared worker
 * thread. It then calls scheduleNext, which sets a 500 ms one-shot timer for SensorLogTimerTask.
 * upload drains the buffer and sends it with the current session. uploadAsync and the
 * constructor's prepare post their work to the same worker.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.Handler;
import android.os.HandlerThread;

import app.nav.TaskRunnable;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.Timer;

public final class SensorLogger {
    /**
     * One background looper thread shared by every SensorLogger. Work posted to it runs in posting
     * order.
     */
    public static final Handler worker;

    static {
        HandlerThread handlerThread = new HandlerThread("SensorLogWorker");
        handlerThread.start();
        worker = new Handler(handlerThread.getLooper());
    }

    public final StepProviderHolder stepSource;

    public final SensorCollector sensorCollector;

    public final SensorSender sessionProvider;

    /**
     * Pending timer. scheduleNext replaces it and cancelTimer clears it, both under this object's
     * lock.
     */
    public Timer timer;

    /**
     * record and scheduleNext do nothing while this is false.
     */
    public boolean enabled = false;

    public final synchronized void cancelTimer() {
        Timer timer = this.timer;
        // The null check lets cancelTimer be called again with no effect.
        if (timer == null) {
            return;
        }
        timer.cancel();
        this.timer = null;
    }

    public final void writeEntry(Date date, SensorEvent event, AccelerometerReading accel, GyroscopeReading gyro, MagnetometerReading magnet, Size2 size) {
        SensorSender sessionProvider = this.sessionProvider;
        String time = new SimpleDateFormat("yyyyMMdd:HHmmss.SSS").format(date);
        IdHolder idHolder = event.sessionId;
        String id;
        // With no session id, or when the hex conversion returns null, the fixed placeholder id is
        // logged.
        if (idHolder == null) {
            id = "00000000000000000000000000000000";
        } else {
            byte[] bytes;
            // The bytes are copied under the holder's lock, so the hex is taken from a copy that
            // other threads cannot change.
            synchronized (idHolder) {
                bytes = idHolder.bytes.clone();
            }
            id = HexUtil.toHex(bytes);
            if (id == null) {
                id = "00000000000000000000000000000000";
            }
        }
        int step = event.stepOverride;
        // A non-zero stepOverride replaces the second component and keeps the width. For example,
        // size (3, 6) with override 8 becomes (3, 8).
        if (step != 0) {
            size = new Size2(size.width, step);
        }
        sessionProvider.buffer.add(new SensorLogEntry(time, id, accel, gyro, magnet, size));
    }

    /**
     * Each call creates a new Timer that fires SensorLogTimerTask once after 500 ms.
     */
    public final synchronized void scheduleNext() {
        if (!this.enabled) {
            return;
        }
        this.timer = new Timer();
        this.timer.schedule(new SensorLogTimerTask(this), 500L);
    }

    public SensorLogger(StepProviderHolder stepSource, SensorCollector sensorCollector, SensorSender chipSessionProvider) {
        this.stepSource = stepSource;
        this.sensorCollector = sensorCollector;
        this.sessionProvider = chipSessionProvider;
        // The prepare task is queued on the worker as soon as the logger is built.
        prepare();
    }

    public final void prepare() {
        SensorSender sessionProvider = this.sessionProvider;
        Objects.requireNonNull(sessionProvider);
        worker.post(new TaskRunnable(13, sessionProvider));
    }

    public final synchronized void record(SensorEvent event) {
        if (!this.enabled) {
            return;
        }
        Size2 size = this.stepSource.provider.provide();
        // A null size means no entry is logged for this sample, but the next tick is still
        // scheduled below.
        if (size != null) {
            Date date = new Date();
            // The values are copied into reading objects on the calling thread, so the deferred
            // write logs this moment's values and not later ones.
            FloatVectorTriple snapshot = this.sensorCollector.values;
            float[] acceleration = snapshot.secondVector;
            AccelerometerReading accel = new AccelerometerReading(acceleration[0], acceleration[1], acceleration[2]);
            float[] rotation = snapshot.thirdVector;
            GyroscopeReading gyro = new GyroscopeReading(rotation[0], rotation[1], rotation[2]);
            float[] magneticField = snapshot.firstVector;
            MagnetometerReading magnet = new MagnetometerReading(magneticField[0], magneticField[1], magneticField[2]);
            worker.post(() -> writeEntry(date, event, accel, gyro, magnet, size));
        }
        scheduleNext();
    }

    public final void upload() {
        SensorSender sessionProvider = this.sessionProvider;
        // Status is 1 when the collector has sensors and 3 when its sensor list is empty.
        int status = !this.sensorCollector.sensorList.isEmpty() ? 1 : 3;
        NameKey session = sessionProvider.sessionHolder.holder;
        // Without a session nothing is sent and the buffer is kept for a later upload.
        if (session != null) {
            LogBuffer buffer = sessionProvider.buffer;
            ArrayDeque entries = buffer.entries;
            // The entries are copied before the buffer is cleared, so the list that is sent does
            // not change when the buffer is cleared or written to.
            ArrayList list = new ArrayList<>(entries);
            ArrayList copy = new ArrayList<>(list);
            sessionProvider.buffer.clear();
            try {
                LogStorage sender = sessionProvider.sender;
                String uploadId = RequestIds.next();
                sender.send(new SensorLogUpload(session, uploadId, copy, status).build());
            } catch (Exception e) {
                // a failed upload is dropped
            }
        }
    }

    public final void uploadAsync() {
        // Runs the upload work on the worker thread, after any entry writes already queued there.
        worker.post(new TaskRunnable(12, this));
    }
}
