/*
 * An immutable pair of a DriverLicenseHolder and a KeyValue, both set once in the constructor.
 */
package asia.liquidinc.ekyc.repackage;

public final class PairHolder {
    public final DriverLicenseHolder first;
    public final KeyValue second;

    public PairHolder(DriverLicenseHolder driverLicenseHolder, KeyValue keyValue, int status, String message) {
        this.first = driverLicenseHolder;
        this.second = keyValue;
    }
}
