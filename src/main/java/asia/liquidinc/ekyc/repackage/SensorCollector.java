/*
 * Keeps the latest readings of up to three motion sensors: linear acceleration, accelerometer and
 * gyroscope. The constructor collects whichever of them the device has, registerAll subscribes to
 * each, and unregister removes this listener from all of them. Every sensor callback overwrites
 * one vector in the shared FloatVectorTriple.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

public final class SensorCollector implements SensorEventListener {
    public final SensorManager sensorManager;
    public final ArrayList sensorList = new ArrayList();
    public final FloatVectorTriple values = new FloatVectorTriple();

    public SensorCollector(Context context) {
        // Without a sensor service the list stays empty, and registerAll and unregister do
        // nothing.
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
        if (this.sensorManager != null) {
            addSensor(this.sensorManager.getDefaultSensor(10));
            addSensor(this.sensorManager.getDefaultSensor(1));
            addSensor(this.sensorManager.getDefaultSensor(4));
        }
    }

    public final void addSensor(Sensor sensor) {
        // getDefaultSensor returns null for sensors the device lacks, and those are left out.
        if (sensor == null) {
            return;
        }
        sensorList.add(sensor);
    }

    public final void registerAll() {
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager == null) {
            return;
        }
        for (Sensor sensor : (ArrayList<Sensor>) sensorList) {
            // Delay 2 is SENSOR_DELAY_UI, the rate used for each registered sensor.
            sensorManager.registerListener(this, sensor, 2);
        }
    }

    public final void unregister() {
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager == null) {
            return;
        }
        sensorManager.unregisterListener(this);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        int sensorType = sensorEvent.sensor.getType();
        float[] values = sensorEvent.values;
        if (values != null) {
            // Vectors with fewer than three components are dropped, so a stored vector always has
            // x, y and z.
            if (values.length < 3) {
                return;
            }
            // Types 1, 4 and 10 are the accelerometer, gyroscope and linear acceleration; any
            // other type is ignored.
            switch (sensorType) {
                case 1:
                    this.values.secondVector = values;
                    break;
                case 4:
                    this.values.thirdVector = values;
                    break;
                case 10:
                    this.values.firstVector = values;
                    break;
                default:
                    break;
            }
        }
    }
}
