package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide DeviceInfo, created on first use without locking (callers run on the main thread).
 */
public abstract class DeviceInfoProvider {
    public static DeviceInfo instance;

    public static DeviceInfo get() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }
}
