package asia.liquidinc.ekyc.repackage;

/**
 * Turns ARGB pixels into 8-bit luminance (0.299 R + 0.587 G + 0.114 B), keeping width, height and
 * the row-major order.
 */
public abstract class GrayscaleConverter {
    public static UnsignedByteArray convert(IntegerArrayItem pixels) {
        Integer[] argb = (Integer[]) pixels.data;
        Byte[] gray = new Byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int pixel = argb[i];
            int red = (pixel >> 16) & 0xff;
            int green = (pixel >> 8) & 0xff;
            int blue = pixel & 0xff;
            int luminance = (int) Math.round(0.299d * red + 0.587d * green + 0.114d * blue);
            gray[i] = (byte) luminance;
        }
        return new UnsignedByteArray(pixels.width, pixels.height, gray);
    }
}
