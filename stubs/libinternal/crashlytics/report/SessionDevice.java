/*
 * Stands in for Crashlytics' session device part (CrashlyticsReport.Session.Device;
 * firebase-crashlytics is not on the build): architecture, model, cores, RAM, disk space, emulator
 * flag, device state, manufacturer and model class, as app.ui.AuthResponse.build() fills it.
 */
package libinternal.crashlytics.report;

public final class SessionDevice {
    public final Integer arch;
    public final String model;
    public final Integer cores;
    public final Long ram;
    public final Long diskSpace;
    public final Boolean simulator;
    public final Integer state;
    public final String manufacturer;
    public final String modelClass;

    public SessionDevice(Integer arch, String model, Integer cores, Long ram, Long diskSpace, Boolean simulator,
            Integer state, String manufacturer, String modelClass) {
        this.arch = arch;
        this.model = model;
        this.cores = cores;
        this.ram = ram;
        this.diskSpace = diskSpace;
        this.simulator = simulator;
        this.state = state;
        this.manufacturer = manufacturer;
        this.modelClass = modelClass;
    }
}
