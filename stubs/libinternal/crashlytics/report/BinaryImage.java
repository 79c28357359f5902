/*
 * Stands in for firebase-crashlytics' report binary image (a loaded library): base address,
 * size, name and build uuid (may be null).
 */
package libinternal.crashlytics.report;

public final class BinaryImage {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    public BinaryImage(long baseAddress, long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }
}
