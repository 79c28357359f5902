/*
 * Holds a 3x3 Laplacian kernel: -4 at the centre, 1 at the four edge neighbours and 0 at the
 * corners.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class LaplacianKernel {
    public static final short[][] LAPLACIAN_KERNEL = {new short[]{0, 1, 0}, new short[]{1, -4, 1}, new short[]{0, 1, 0}};
}
