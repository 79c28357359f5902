/*
 * Wraps one ReviewStatusReporter that the constructor sets once.
 */
package asia.liquidinc.ekyc.repackage;

public final class ServiceHolder {
    public final ReviewStatusReporter service;

    public ServiceHolder(ReviewStatusReporter service) {
        this.service = service;
    }
}
