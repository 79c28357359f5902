/*
 * Collects tap events per screen and uploads them as JSON on one background thread that starts
 * when the class loads. queueTaps reads the current size from the store's provider and, when it is
 * non-null, posts a TapSendTask to that thread. sendTaps turns each tap into a TapRecord, builds
 * the tapData array and sends it through the sender's api. setCallback connects a TapRecorder's
 * listener back to this logger.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.Handler;
import android.os.HandlerThread;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.task.AccountSwitchCallback;
import worker.TapSendTask;

public final class TapLogger {
   /**
    * Shared by all instances and backed by one HandlerThread, so posted sends run one at a time in
    * the order they were posted.
    */
   public static final Handler workerHandler;
   public final StepProviderHolder store;
   public final TapLogSender sender;

   public TapLogger(StepProviderHolder store, TapLogSender sender) {
      this.store = store;
      this.sender = sender;
   }

   public final void sendTaps(List taps, Size2 size, ScreenInfo screen) {
      int count = taps.size();
      ArrayList records = new ArrayList(count);
      Iterator iterator = taps.iterator();

      while(iterator.hasNext()) {
         TapEvent event = (TapEvent)iterator.next();
         long timestamp = event.timestamp;
         // Formats epoch milliseconds in the default time zone and locale as the date, a colon,
         // then the time with milliseconds.
         SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd:HHmmss.SSS");
         Date date = new Date(timestamp);
         String time = format.format(date);
         float x = event.x;
         float y = event.y;
         int width = size.width;
         TapTarget target = event.target;
         TapRecord record = new TapRecord(time, x, y, width, screen, target);
         records.add(record);
      }

      TapLogSender sender = this.sender;
      NameKey credentials = sender.session.holder;
      // Without session credentials the records are built but nothing is sent.
      if (credentials != null) {
         try {
            LogStorage api = sender.api;
            String requestId = RequestIds.next();
            JSONArray tapData = new JSONArray();
            for (TapRecord record : (ArrayList<TapRecord>) records) {
               JSONArray entry = new JSONArray().put(record.time);
               BigDecimal x = BigDecimal.valueOf(record.x);
               RoundingMode mode = RoundingMode.HALF_UP;
               // Each entry is [time, x, y, encoded width, screen id, target id]. Coordinates are
               // rounded half-up to five decimals, so 12.3456789 becomes 12.34568.
               tapData.put(entry.put(x.setScale(5, mode)).put(BigDecimal.valueOf(record.y).setScale(5, mode))
                     .put(TapFields.encode(record.width)).put(record.screen.id).put(record.target.id));
            }
            // The array is wrapped with tapVersion in one object. Any exception here or during the
            // send is caught and ignored, so a failed batch is dropped.
            String body = new JSONObject().put("tapVersion", "1.0.0").put("tapData", tapData).toString();
            api.send(new TapLogRequest(credentials, requestId, body));
         } catch (Exception e) {
            // failures are ignored
         }
      }
   }

   public final void queueTaps(ScreenInfo screen, List taps) {
      Size2 size = this.store.provider.provide();
      // With no size available, the taps are dropped rather than queued.
      if (size != null) {
         Handler handler = workerHandler;
         TapSendTask sendTask = new TapSendTask(this, taps, size, screen);
         handler.post(sendTask);
      }
   }

   public final void setCallback(TapRecorder recorder) {
      recorder.listener = new AccountSwitchCallback(20, this);
   }

   static {
      HandlerThread thread = new HandlerThread("TapLogWorker");
      thread.start();
      Handler handler = new Handler(thread.getLooper());
      workerHandler = handler;
   }
}
