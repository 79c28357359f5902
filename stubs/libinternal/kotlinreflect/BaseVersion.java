/*
 * Stands in for kotlin-reflect's BinaryVersion as the older kotlin-reflect the tree copies built it
 * (the one on the build keeps major and minor behind getters): a metadata version of numbers, its
 * first three as major, minor and patch (-1 when absent).
 */
package libinternal.kotlinreflect;

public abstract class BaseVersion {
    public final int[] numbers;
    public final int major;
    public final int minor;
    public final int patch;

    public BaseVersion(int... numbers) {
        this.numbers = numbers;
        this.major = numbers.length > 0 ? numbers[0] : -1;
        this.minor = numbers.length > 1 ? numbers[1] : -1;
        this.patch = numbers.length > 2 ? numbers[2] : -1;
    }
}
