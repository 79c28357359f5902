/*
 * Runs a TensorFlow Lite detection model, loaded from the app's assets, over 300 by 300 bitmaps
 * and returns typed, scored bounding boxes. loadModel must run first: it creates the interpreter
 * and the fixed input and output arrays, and until then detect returns an empty list. Each detect
 * call clears the output arrays, packs the pixels into the float input buffer, runs the model and
 * turns up to ten detections into DetectionResult objects taken from reusable pools. The returned
 * list is the detector's own results field, so the next call replaces its contents.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.tensorflow.lite.Interpreter;

public final class CardDetector implements ImageDetector {
   public int[] _pixels;
   public float[][][] _boxes;
   public float[][] _classes;
   public float[][] _scores;
   public float[] _numDetections;
   public ByteBuffer _inputBuffer;
   public Interpreter _interpreter;
   public final Context context;
   /**
    * True until loadModel finishes; while it is set, detect returns an empty list without touching
    * the model.
    */
   public boolean closed = true;
   public final HashMap outputMap = new HashMap();
   public final ArrayList results = new ArrayList(10);
   public final RectPool rectPool = new RectPool();
   public final ResultPool resultPool = new ResultPool();

   @Override
   public final List detect(Bitmap bitmap) {
      if (this.closed) {
         return Collections.emptyList();
      } else {
         // Zeroes all ten output slots so that values from the previous frame cannot be read back
         // if the model writes fewer rows.
         for(int index = 0; index < 10; ++index) {
            float[] box;
            box = this._boxes[0][index];
            box[0] = 0.0F;
            box[1] = 0.0F;
            box[2] = 0.0F;
            box[3] = 0.0F;
            this._classes[0][index] = 0.0F;
            this._scores[0][index] = 0.0F;
         }

         this._numDetections[0] = 0.0F;
         int[] pixels = this._pixels;
         if (pixels == null || pixels.length != 90000) {
            this._pixels = new int[300 * 300];
         }

         // Uses the bitmap's width as the row stride, while the loops below read rows of 300, so
         // the bitmap is expected to be exactly 300 by 300 pixels to fit the 90000-element array.
         bitmap.getPixels(this._pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
         // Rewinding makes each run write from the start; without it, putFloat would overflow the
         // buffer on the second frame.
         this._inputBuffer.rewind();

         for(int row = 0; row < 300; ++row) {
            for(int column = 0; column < 300; ++column) {
               int pixel = this._pixels[row * 300 + column];
               ByteBuffer buffer = this._inputBuffer;
               // Each channel becomes (v - 128) / 128, written in red, green, blue order: 0 gives
               // -1.0, 128 gives 0.0 and 255 gives 0.9921875.
               float channel = (float)((pixel >> 16 & 255) - 128);
               buffer.putFloat(channel / 128.0F);
               buffer = this._inputBuffer;
               channel = (float)((pixel >> 8 & 255) - 128);
               buffer.putFloat(channel / 128.0F);
               buffer = this._inputBuffer;
               channel = (float)((pixel & 255) - 128);
               buffer.putFloat(channel / 128.0F);
            }
         }

         Object[] inputs = new Object[]{this._inputBuffer};
         this.outputMap.clear();
         // The interpreter fills outputs by these indices: 0 boxes, 1 classes, 2 scores, 3
         // detection count.
         this.outputMap.put(0, this._boxes);
         this.outputMap.put(1, this._classes);
         this.outputMap.put(2, this._scores);
         this.outputMap.put(3, this._numDetections);
         this._interpreter.runForMultipleInputsOutputs(inputs, this.outputMap);
         // The count arrives as a float, and truncating it gives the number of valid rows.
         int detectionCount = (int)this._numDetections[0];
         if (detectionCount == 0) {
            return Collections.emptyList();
         } else {
            this.results.clear();
            int typeCount = AuthStateStore.values(7).length;

            // Reuses the pooled RectF and DetectionResult at the same index instead of allocating
            // new ones for each frame.
            for(int index = 0; index < detectionCount && detectionCount < this.resultPool.size(); ++index) {
               RectF bounds = (RectF)this.rectPool.get(index);
               float[] box = this._boxes[0][index];
               float scale = 300;
               // Boxes come as normalized top, left, bottom, right. Reordering them into RectF's
               // left, top, right, bottom and scaling by 300 turns {0.1, 0.2, 0.5, 0.8} into (60,
               // 30, 240, 150).
               bounds.set(box[1] * scale, box[0] * scale, box[3] * scale, box[2] * scale);
               // Model classes start at 0, so one is added. Values above the length of
               // AuthStateStore.values(7), or below zero, fall back to 0.
               int type = (int)this._classes[0][index] + 1;
               if (type > typeCount || type < 0) {
                  type = 0;
               }

               DetectionResult result = (DetectionResult)this.resultPool.get(index);
               result.faceCount = 0;
               result.confidence = 0.0F;
               result.bounds = null;
               Float score = this._scores[0][index];
               // Shifts types 1 to 6 up by one and sends every other value, including the fallback
               // 0, to 1. For example, class 0.0 becomes type 2 and class -1.0 becomes type 1.
               switch(type) {
               case 1:
                  type = 2;
                  break;
               case 2:
                  type = 3;
                  break;
               case 3:
                  type = 4;
                  break;
               case 4:
                  type = 5;
                  break;
               case 5:
                  type = 6;
                  break;
               case 6:
                  type = 7;
                  break;
               default:
                  type = 1;
               }

               // The mapped type is what gets stored in faceCount.
               result.faceCount = type;
               result.confidence = score;
               result.bounds = bounds;
               this.results.add(result);
            }

            return this.results;
         }
      }
   }

   public final void loadModel() throws IOException {
      MappedByteBuffer model;
      // The model is memory-mapped read-only from the asset's start offset and declared length,
      // and the mapping stays valid after the descriptor, stream and channel are closed.
      try (AssetFileDescriptor descriptor = this.context.getAssets().openFd("ekyc/card.tflite");
           FileInputStream stream = new FileInputStream(descriptor.getFileDescriptor());
           FileChannel channel = stream.getChannel()) {
         model = channel.map(FileChannel.MapMode.READ_ONLY, descriptor.getStartOffset(), descriptor.getDeclaredLength());
      }
      Interpreter.Options options = new Interpreter.Options();
      options.setNumThreads(4);
      this._interpreter = new Interpreter(model, options);
      // 300 x 300 pixels x 3 channels x 4 bytes per float gives 1,080,000 bytes; the interpreter
      // reads this direct buffer in native byte order as float input.
      ByteBuffer inputBuffer = ByteBuffer.allocateDirect(300 * 300 * 3 * 4);
      this._inputBuffer = inputBuffer;
      inputBuffer.order(ByteOrder.nativeOrder());
      // The output shapes [1][10][4], [1][10], [1][10] and [1] cap each run at ten detections.
      this._boxes = (float[][][])Array.newInstance(Float.TYPE, 1, 10, 4);
      this._classes = (float[][])Array.newInstance(Float.TYPE, 1, 10);
      this._scores = (float[][])Array.newInstance(Float.TYPE, 1, 10);
      this._numDetections = new float[1];
      // Cleared only after every buffer exists, so detect never runs against a partly loaded
      // detector.
      this.closed = false;
   }

   public CardDetector(Context context) {
      this.context = context;
   }
}
