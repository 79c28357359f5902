package camerasensor;

import android.graphics.Canvas;
import android.media.Image;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Stands in for the device's camera sensor, which Robolectric lacks: its camera2 shadows open the
 * device and run the capture session, but put no frames into the session's surfaces, and its
 * ImageReader images carry no pixel planes. The sensor sees one scene (an ARGB colour the test
 * puts in front of the lens), posts a frame into a reader's surface when exposed, and reads each
 * frame out as YUV_420_888 planes laid out as camera HALs commonly do: a full-size Y plane
 * (pixel stride 1) and the V and U samples interleaved in one buffer (NV21 order, pixel stride 2),
 * converted from RGB with the full-range BT.601 (JFIF) formulas.
 */
public final class CameraSensor {
    /** The colour in front of the lens; null while nothing is. */
    public static volatile Integer scene;

    private CameraSensor() {
    }

    /** The sensor exposes one frame into the surface (an ImageReader's), which then has an image. */
    public static void expose(Surface surface) {
        Canvas canvas = surface.lockCanvas(null);
        surface.unlockCanvasAndPost(canvas);
    }

    /** The planes of a width x height frame of the scene: Y, U, V. */
    public static Image.Plane[] planes(int width, int height) {
        int color = scene;
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        byte y = clamp(0.299 * r + 0.587 * g + 0.114 * b);
        byte u = clamp(-0.168736 * r - 0.331264 * g + 0.5 * b + 128);
        byte v = clamp(0.5 * r - 0.418688 * g - 0.081312 * b + 128);
        byte[] luma = new byte[width * height];
        java.util.Arrays.fill(luma, y);
        byte[] chroma = new byte[width * (height / 2)];
        for (int i = 0; i < chroma.length; i += 2) {
            chroma[i] = v;
            chroma[i + 1] = u;
        }
        // As on a device, the V and U planes are views of one buffer, one byte apart, each ending
        // at its last sample.
        return new Image.Plane[] {
            new Plane(width, 1, ByteBuffer.wrap(luma)),
            new Plane(width, 2, ByteBuffer.wrap(chroma, 1, chroma.length - 1).slice()),
            new Plane(width, 2, ByteBuffer.wrap(chroma, 0, chroma.length - 1).slice()),
        };
    }

    private static byte clamp(double value) {
        return (byte) Math.max(0, Math.min(255, (int) Math.round(value)));
    }

    private static final class Plane extends Image.Plane {
        private final int rowStride;
        private final int pixelStride;
        private final ByteBuffer buffer;

        Plane(int rowStride, int pixelStride, ByteBuffer buffer) {
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
            this.buffer = buffer;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return pixelStride;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }
}
