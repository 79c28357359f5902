/*
 * Builds a JSON request from optional data, the session token and an optional photo hash,
 * Base64-encodes it and starts MynaPortalAppClientActivity with it through an activity-result
 * launcher. Before launching it checks that an external package has a launch intent. If that
 * package is missing, or if the JSON cannot be built, it posts an event to scheduler instead of
 * launching. onJsonError and onAppNotFound turn those two failures into results passed to
 * callbacks.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import jp.co.cybertrust.itrust.identification.activity.MynaPortalAppClientActivity;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;
import app.dispatch2.Dispatcher;
import android.util.Base64;
import nfccard.NfcCardReader;
import app.task.AccountSwitchCallback;

public final class MynaLauncher {
   /**
    * Holds the latest Base64 payload. It is set before the activity type check, so it changes even
    * when that check throws.
    */
   public String encodedData;
   public final CaptureCallback scheduler;
   public final NfcCardReader config;
   public final ChipResultHandler callbacks;
   public final SessionData session;
   public final ViewHolder store;
   public final EmptyGuard resources;

   public final void onJsonError(JSONException e) {
      this.callbacks.handleResult(ChipErrors.fromException(e));
   }

   public final void onAppNotFound() {
      this.callbacks.handleResult(new ResultEvent(38));
   }

   public final void launch(FragmentActivity activity, ActivityResultLauncher launcher, String data, String faceHash) {
      NameKey key = this.store.holder;
      JSONObject json = new JSONObject();

      try {
         // Null or empty data is left out, so the JSON then holds only token and, when given,
         // face_front_photo_hash.
         if (data != null && !data.isEmpty()) {
            json.put("data", data);
         }

         json.put("token", key.token);
         if (faceHash != null) {
            json.put("face_front_photo_hash", faceHash);
         }

         data = json.toString();
      } catch (JSONException e) {
         // The JSON failure goes through scheduler, and launch returns before the app check.
         this.scheduler.onEvent(new Dispatcher(this, 6, e));
         return;
      }

      boolean appMissing;
      // The package counts as installed only when the package manager returns a launch intent for
      // it.
      if (Objects.nonNull(this.config.pendingIntent.getPackageManager().getLaunchIntentForPackage("jp.go.cas.mpa"))) {
         appMissing = false;
      } else {
         appMissing = true;
      }

      if (appMissing) {
         this.scheduler.onEvent(new AccountSwitchCallback(19, this));
      } else {
         // String.getBytes uses the platform default charset, and NO_WRAP keeps the Base64 text
         // free of line breaks.
         byte[] bytes = data.getBytes();
         this.encodedData = Base64.encodeToString(bytes, Base64.NO_WRAP);
         NfcCardReader cardReader = this.config;
         // Any other activity type throws IllegalArgumentException, after encodedData has already
         // been updated.
         if (!(activity instanceof AppCompatActivity)) {
            throw new IllegalArgumentException("Context used in iTrust must be AppCompatActivity.");
         }

         AppCompatActivity compatActivity = (AppCompatActivity)activity;
         String encoded = this.encodedData;
         Intent intent = new Intent(compatActivity, MynaPortalAppClientActivity.class);
         intent.putExtra("mode", "02");
         // The payload is passed as a one-element string array, next to mode "02" and the hash
         // algorithm from config.
         intent.putExtra("tbsData", new String[]{encoded});
         intent.putExtra("hashAlgorithm", cardReader.hashAlgorithm);
         launcher.launch(intent);
      }

   }

   public MynaLauncher(CaptureCallback scheduler, NfcCardReader config, ChipResultHandler callbacks, SessionData session, ViewHolder store, EmptyGuard resources) {
      this.scheduler = scheduler;
      this.config = config;
      this.callbacks = callbacks;
      this.session = session;
      this.store = store;
      this.resources = resources;
   }
}
