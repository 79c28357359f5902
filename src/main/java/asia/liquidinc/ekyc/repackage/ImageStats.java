/*
 * Computes statistics over an 8-bit image held in UnsignedByteArray: the variance of a 3x3
 * LAPLACIAN_KERNEL filter response, a ratio taken from a sorted copy of the pixels, overexposure
 * ratios and a normalized mean brightness. Each method reads width, height and valueAt, or the raw
 * data, on its own. The only shared state is the comparator used for both sorting and binary
 * search.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Arrays;

public abstract class ImageStats {
  public static final ByteComparator byteComparator = new ByteComparator();

  public static double computeVariance(UnsignedByteArray input) {
    final int width = input.width;
    final int height = input.height;
    // The filtered image has one short per pixel in row-major order, the same layout as the input.
    final short[] laplacietBySobel = laplacietByGrayImageData(LaplacianKernel.LAPLACIAN_KERNEL, input);

    long sum = 0;
    long sqSum = 0;
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        final int pixel = laplacietBySobel[width * y + x];
        sqSum += pixel * pixel;
        sum += pixel;
      }
    }
    // Variance is E[p²] minus mean². For example, pixels 0, 2, 4 and 6 give sqSum 56 and sum 12,
    // so 14 − 9 = 5. A zero width or height makes both divisions NaN.
    final double mean = (double)sum / (width * height);
    final double variance = (double)sqSum / (width * height) - mean * mean;
    return variance;
  }

  // 3x3 convolution with mirrored borders
  private static short[] laplacietByGrayImageData(short[][] laplacianKernel, UnsignedByteArray input) {
    final int width = input.width;
    final int height = input.height;

    final short[] imageAfterLaplacianFilter = new short[width * height];

    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        short varX = 0;
        for (int i = 0; i < 3; i++) {
          for (int j = 0; j < 3; j++) {
            // Out-of-range neighbours are mirrored without repeating the edge: x = −1 reads column
            // 1, and x = width reads column width − 2.
            int curX = x + j - 1;
            int curY = y + i - 1;
            if (curX < 0) { curX *= -1; }
            else if (curX >= width) { curX = 2 * width - curX - 2; }
            if (curY < 0) { curY *= -1; }
            else if (curY >= height){ curY = 2 * height - curY - 2; }
            // The compound assignment narrows each sum back to short, so a total outside the short
            // range wraps.
            varX += laplacianKernel[i][j] * input.valueAt(width * curY + curX);
          }
        }
        imageAfterLaplacianFilter[width * y + x] = varX;
      }
    }

    return imageAfterLaplacianFilter;
  }

  public static double computeDarkRatio(UnsignedByteArray input) {
    // data must actually be a Byte[], or the cast throws ClassCastException. An empty array throws
    // ArrayIndexOutOfBoundsException at the index read below.
    Byte[] sortedScores = ((Byte[]) input.data).clone();
    Arrays.sort(sortedScores, byteComparator);
    // Takes the value at the 90% position; for example, with 100 pixels this is the entry at index
    // 90.
    int k10 = sortedScores[(int)(sortedScores.length * 0.9)] & 0xff;
    // The threshold lies 86% of the way from that value to the last (largest-ordered) value,
    // clamped to 0..255. For example, 200 and 250 give 243.
    int upperBound = (int) Math.min(Math.max((float) ((sortedScores[sortedScores.length - 1] & 0xff) - k10) * 0.86 + k10, 0.0), 255.0);
    int binarySearch = lowerBound(sortedScores, (byte)upperBound);
    // Fraction of entries at or after the threshold in comparator order; for example, 5 of 100
    // gives 0.05.
    double darkRatio = (float)(sortedScores.length - binarySearch) / sortedScores.length;
    // When more than 40% of entries sit at or after 0xe1, the result is scaled down a hundredfold.
    double brightRatio = (float)(sortedScores.length - lowerBound(sortedScores, (byte)0xe1)) / sortedScores.length;
    boolean veryBright = brightRatio > 0.4;
    darkRatio = veryBright ? darkRatio * 0.01 : darkRatio;

    return darkRatio;
  }

  // First index whose value is not below key in comparator order, or the length if none.
  private static int lowerBound(Byte[] sorted, byte key) {
    int lo = 0;
    int hi = sorted.length;
    while (lo < hi) {
      // The unsigned shift keeps the midpoint correct even if lo + hi overflows int.
      int mid = (lo + hi) >>> 1;
      if (byteComparator.compare(sorted[mid], key) < 0) lo = mid + 1;
      else hi = mid;
    }
    return lo;
  }

  public static ValuePair computeOverexposure(UnsignedByteArray input) {
    final int width = input.width;
    final int height = input.height;
    int near = 0;
    int deep = 0;
    for (int i = 0; i < height; i++) {
      for (int j = 0; j < width; j++) {
        // Values of 252 and above count as deep, and 248 to 251 as near.
        int st = input.valueAt(input.width * i + j);
        if (st >= 252) deep++;
        else if (st >= 248) near++;
      }
    }
    // Returns the deep fraction of all pixels and the deep-to-near ratio, dividing by 1 when near
    // is 0. For example, 10000 pixels with 30 deep and 10 near give 0.003 and 3.0.
    Double ratio1 = (1.0 / (width * height)) * deep;
    Double ratio2 = (deep) / (near > 0 ? (double)near : 1.0f);
    return new ValuePair(ratio1, ratio2);
  }

  public static double computeMeanBrightness(UnsignedByteArray input) {
    int width = input.width;
    int height = input.height;
    long sum = 0;
    for (int i = 0; i < height; i++) {
      for (int j = 0; j < width; j++) {
        sum += input.valueAt(input.width * i + j);
      }
    }
    // Dividing by 255 maps a mean of 0..255 onto 0..1.
    return ((double) sum) / (width * height) / 255;
  }
}
