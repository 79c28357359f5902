/*
 * ImageReader listener that turns each preview frame into an NV21-ordered byte array for the
 * processor's converter. It skips the frame when the processor is stopped, has a zero preview
 * size, has no image ready or is busy. Otherwise it packs the YUV_420_888 planes into the reusable
 * yuvBytes buffer as three planar blocks, then copies the luma and interleaves the chroma into
 * nv21Bytes. It closes the image and queues a FrameProcessedTask on the processing scheduler. The
 * buffers live on the shared InternalValue and are reallocated only when the frame size or row
 * stride changes.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PreviewImageListener implements ImageReader.OnImageAvailableListener{
    public final InternalValue processor;

    public PreviewImageListener(InternalValue processor, int tag) {
        this.processor = processor;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        InternalValue current = this.processor;
        if (current.stopped) {
            return;
        }
        if (current.previewSize.getWidth() != 0 && this.processor.previewSize.getHeight() != 0) {
            // acquireLatestImage skips older queued frames and returns null when none is ready.
            Image image = reader.acquireLatestImage();
            if (image == null) {
                return;
            }

            InternalValue lock = this.processor;
            boolean busy;
            synchronized (lock) {
                // busy is read under the processor's lock. A busy frame is closed at once so that
                // the reader can reuse its slot.
                busy = lock.busy;
            }
            if (busy) {
                image.close();
                return;
            }

            InternalValue target = this.processor;

            int getWidth = image.getWidth();
            int getHeight = image.getHeight();
            Image.Plane[] imPlanes = image.getPlanes();
            // getBitsPerPixel for YUV_420_888 is 12, so the buffer holds w·h·3/2 bytes; for
            // example, 640x480 needs 460800.
            int internalBufferSize = ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) * (getWidth * getHeight) / 8;

            byte[] var4 = target.yuvBytes;
            if (var4 == null || var4.length != internalBufferSize) {
                target.yuvBytes = new byte[internalBufferSize];
            }

            int planeRowStride = imPlanes[0].getRowStride();
            var4 = target.rowBytes;
            if (var4 == null || var4.length != planeRowStride) {
                target.rowBytes = new byte[planeRowStride];
            }

            // 12 / 8 is 1 in integer division, so a pixelStride of 1 marks a packed plane.
            int bytePerPixel = ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8;
            int pos = 0;

            for (int i = 0; i < imPlanes.length; ++i) {
                ByteBuffer curBuffer = imPlanes[i].getBuffer();
                int rowStride = imPlanes[i].getRowStride();
                final int pixelStride = imPlanes[i].getPixelStride();
                // The chroma planes are subsampled, so they are half the width and half the height
                // of the luma plane.
                int cwidth = i == 0 ? getWidth : getWidth / 2;
                int cheight = i == 0 ? getHeight : getHeight / 2;
                for (int curRow = 0; curRow < cheight; curRow++) {
                    if (pixelStride == bytePerPixel) {
                        // packed rows are copied in one go
                        int length = cwidth * bytePerPixel;
                        curBuffer.get(target.yuvBytes, pos, length);
                        // The padding skip is left out after the last row, because the buffer may
                        // end before a full row stride.
                        if (cheight - curRow != 1) {
                            ((Buffer) curBuffer).position(curBuffer.position() + rowStride - length);
                        }
                        pos += length;
                    } else {
                        // interleaved rows are read whole and copied pixel by pixel
                        if (cheight - curRow == 1) {
                            // The last interleaved row reads only enough bytes to reach the final
                            // sample. For example, width 640 with pixelStride 2 reads 639 bytes,
                            // and the highest index used is 319·2 = 638.
                            curBuffer.get(target.rowBytes, 0, getWidth - pixelStride + 1);
                        } else {
                            curBuffer.get(target.rowBytes, 0, rowStride);
                        }
                        for (int cursor = 0; cursor < cwidth; ++cursor) {
                            target.yuvBytes[pos] = target.rowBytes[cursor * pixelStride];
                            ++pos;
                        }
                    }
                }
            }

            InternalValue owner = this.processor;
            var4 = owner.nv21Bytes;
            if (var4 == null || var4.length != owner.yuvBytes.length) {
                owner.nv21Bytes = new byte[owner.yuvBytes.length];
            }

            byte[] sourceArr = owner.yuvBytes;
            byte[] targetArr = owner.nv21Bytes;
            int iwidth = image.getWidth();
            int ySize = image.getHeight() * iwidth;
            // The planar chroma blocks start at ySize and uEnd; for example, 640x480 gives ySize
            // 307200 and uEnd 384000.
            int uEnd = ySize / 4 + ySize;
            System.arraycopy(sourceArr, 0, targetArr, 0, ySize);

            // interleave the third and second planes behind the first
            int vPos = uEnd;
            int outPos = ySize;
            // Each step writes one pair from the third plane and then the second, so 76800 pairs
            // fill 460800 bytes at 640x480.
            for (int uPos = ySize; uPos < uEnd; uPos++) {
                targetArr[outPos] = sourceArr[vPos];
                targetArr[outPos + 1] = sourceArr[uPos];
                vPos++;
                outPos += 2;
            }

            InternalValue last = this.processor;
            last.converter.onFrame(new CameraFrame(last.nv21Bytes, image.getWidth(), image.getHeight(), this.processor.rotation));
            image.close();
            // The FrameProcessedTask is queued only after the image is closed, and it is handed
            // this listener.
            this.processor.processingScheduler.onEvent(new FrameProcessedTask(this));
        }
    }
}
