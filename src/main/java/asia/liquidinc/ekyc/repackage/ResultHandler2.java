/*
 * Handles an activity result by checking the returned extras and turning them into CardData
 * entries. It then either reports a ResultEvent error through the launcher's callbacks, or builds
 * a ReadRequest and delivers it to the AppController fragment. The checks run in a fixed order:
 * library result code, mapped result code, presence of signature, certificate and type, known
 * certificate type, Base64 and X.509 parsing of the certificate, signature count, then
 * per-signature decoding. Each failure sets the status code i and throws to one outer catch. That
 * catch records a CardData holding only the status. Only the first CardData decides the outcome; a
 * success delivers on the UI thread and posts a CloseTask one second later.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ResultHandler2 implements ActivityResultCallback {
  public final AppController host;

  public ResultHandler2(final AppController host) {
    this.host = host;
  }

  @Override
  public final void onActivityResult(final Object result) {
    ActivityResult box = (ActivityResult) result;
    MynaLauncher launcher = this.host.launcher;
    launcher.getClass();
    Intent maybeSuccessData = box.getData();
    // A result without a data Intent ends at once with ResultEvent(59), and nothing is parsed.
    if (maybeSuccessData == null) {
      launcher.resources.getClass();
      launcher.callbacks.handleResult(new ResultEvent(59));
      return;
    }
    List<nfccard.CardData> o = new ArrayList<>();
    Map messages = app.nfc.apdu.CardResultCodes.messages;
    app.nfc.apdu.MyNumberCardUtil.noteResultCode(0);
    Intent data = maybeSuccessData;
    int i = 0;

    try {
      // i carries the current status into the outer catch, so each failing check must set i before
      // it throws. A code missing from messages makes requireNonNull throw NullPointerException,
      // which the catch handles with i still set.
      i = data.getIntExtra("libResultCode", 0);
      if (i > 0) {
        Object message = messages.get(i);
        Objects.requireNonNull(message);
        message.toString();
        throw new Exception();
      }
      // The resultCode extra is translated through toResultCode before the same positive-code
      // check.
      i = app.nfc.apdu.MyNumberCardUtil.toResultCode(data.getIntExtra("resultCode", 0));
      if (i > 0) {
        Object message = messages.get(i);
        Objects.requireNonNull(message);
        message.toString();
        throw new Exception();
      }
      String certificate = data.getStringExtra("certificate");
      ArrayList<String> sign = data.getStringArrayListExtra("signature");
      String digitalCertificateType = data.getStringExtra("digitalCertificateType");
      // flags for a missing signature, certificate and certificate type
      i = 0;
      if (sign == null) { i += 1; }
      if (certificate == null) { i += 2; }
      if (digitalCertificateType == null) { i += 4; }
      if (i > 0) { i += 21000; }
      if (i > 0) {
        app.nfc.apdu.MyNumberCardUtil.checkExtras(certificate, digitalCertificateType, sign);
        throw new Exception();
      }
      try {
        Map types = jpkiresult.CertificateTypes.types;
        // An unknown certificate type is routed to the inner catch, which turns it into status
        // 22007.
        if (!types.containsKey(digitalCertificateType)) {
          throw new Exception();
        }
        jpkicert.CertificateType certificateType = (jpkicert.CertificateType) types.get(digitalCertificateType);
      }
      catch (Exception _e) {
        i = 22007;
        StringBuilder builder = new StringBuilder();
        Object message = app.nfc.apdu.CardResultCodes.messages.get(22007);
        Objects.requireNonNull(message);
        builder.append(message).append(digitalCertificateType);
        throw new Exception();
      }
      byte[] certificateBytes;
      try {
        // A certificate that is not valid Base64 gives 22002.
        certificateBytes = android.util.Base64.decode(certificate, android.util.Base64.DEFAULT);
      }
      catch (IllegalArgumentException _e_1) {
        i = 22002;
        Object message = app.nfc.apdu.CardResultCodes.messages.get(22002);
        Objects.requireNonNull(message);
        message.toString();
        throw new Exception();
      }
      try {
        // The X.509 parse serves only as a check, and the parsed certificate is not kept; a parse
        // failure gives 22005.
        CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(certificateBytes));
        i = 0;
      }
      catch (CertificateException _e_2) {
        i = 22005;
      }
      if (i > 0) {
        Object message = app.nfc.apdu.CardResultCodes.messages.get(i);
        Objects.requireNonNull(message);
        message.toString();
        throw new Exception();
      }
      int signatureCount = sign.size();
      // Between 1 and 68 signatures are accepted; for example, 0 or 69 gives 22004.
      i = (signatureCount > 68 || signatureCount < 1) ? 22004 : 0;
      if (i > 0) {
        Object message = app.nfc.apdu.CardResultCodes.messages.get(i);
        Objects.requireNonNull(message);
        message.toString();
        throw new Exception();
      }
      // The hash OID derived from hashAlgorithm is stored on every CardData built below.
      String sha = app.nfc.apdu.MyNumberCardUtil.getHashOid(data.getStringExtra("hashAlgorithm"));
      ArrayList<String> tbsHash = data.getStringArrayListExtra("tbsData");
      // tbsIndex walks tbsData in step with the signatures.
      int tbsIndex = 0;
      for (String signature : sign) {
        byte[] signatureBytes;
        try {
          signatureBytes = android.util.Base64.decode(signature, android.util.Base64.DEFAULT);
        }
        catch (IllegalArgumentException _e_3) {
          i = 22001;
          Object message = app.nfc.apdu.CardResultCodes.messages.get(22001);
          Objects.requireNonNull(message);
          message.toString();
          throw new Exception();
        }
        // The tbsData entry at the same index as the signature is decoded, or null is used when
        // there is no tbsData list. A shorter list or bad Base64 throws here while i is 0, so the
        // catch records 99999.
        byte[] bytes = tbsHash != null ? android.util.Base64.decode(tbsHash.get(tbsIndex), android.util.Base64.DEFAULT) : null;
        o.add(new nfccard.CardData(i, signatureBytes, certificateBytes, bytes, sha));
        ++tbsIndex;
      }
    }
    catch (final Exception e) {
      // i is 0 when the failure carried no specific code, so the generic 99999 is recorded
      // instead.
      if (i == 0) {
        Map fallbackMessages = app.nfc.apdu.CardResultCodes.messages;
        i = 99999;
        app.nfc.apdu.MyNumberCardUtil.noteResultCode(99999);
      }
      else if (i == 29999) {
        data.getIntExtra("resultCode", 0);
      }

      // A failure leaves just this status-only entry, while success leaves one entry per
      // signature.
      o.add(new nfccard.CardData(i, null, null, null, null));
    }

    List<nfccard.CardData> responses = o;
    if (responses != null && responses.size() != 0) {
      // Only the first entry is examined; any further signatures are ignored here.
      nfccard.CardData maybeSuccessResult = responses.get(0);
      if (maybeSuccessResult == null) {
        launcher.resources.getClass();
        launcher.callbacks.handleResult(new ResultEvent(59));
        return;
      }

      // A non-null event from fromStatus means the status is reported as an error and nothing is
      // delivered.
      ResultEvent command = ChipErrors.fromStatus(maybeSuccessResult.statusCode, null);
      if (command != null) {
        launcher.callbacks.handleResult(command);
        return;
      }

      ChipResultHandler handler = launcher.callbacks;
      SessionData session = launcher.session;
      String encodedData = launcher.encodedData;
      session.getClass();
      String hashOid = maybeSuccessResult.hashOid;
      // The byte fields are converted with encode, and nulls stay null in the request.
      String finalMessage = hashOid == null ? null : hashOid;
      byte[] digest = maybeSuccessResult.digest;
      String certificateDigest = digest == null ? null : app.nfc.apdu.MyNumberCardUtil.encode(digest);
      byte[] cardDataBytes = maybeSuccessResult.cardDataBytes;
      String certBytes = cardDataBytes == null ? null : app.nfc.apdu.MyNumberCardUtil.encode(cardDataBytes);
      byte[] signatureBytes = maybeSuccessResult.signatureBytes;
      String sigB64 = signatureBytes == null ? null : app.nfc.apdu.MyNumberCardUtil.encode(signatureBytes);
      handler.getClass();
      ReadRequest identifyResult = new ReadRequest(4, encodedData, finalMessage, certificateDigest, certBytes, sigB64, null, null, null, null);
      AppController fragment = handler.fragment;
      fragment.getClass();
      ResultDeliveryTask deliveryTask = new ResultDeliveryTask(fragment, identifyResult);
      Activity activity = fragment.getActivity();
      if (activity != null) {
        // Delivery happens only while the fragment has an activity; otherwise the request is
        // dropped.
        activity.runOnUiThread(deliveryTask);
      }
      CloseTask closeTask = new CloseTask(fragment);
      Context context = fragment.getActivity();
      if (context != null) {
        // The CloseTask is posted on the main looper 1000 ms after the delivery is queued.
        new Handler(context.getMainLooper()).postDelayed(closeTask, 1000);
      }
      return;
    }

    // This fallback is reached when the list of card entries is empty.
    launcher.resources.getClass();
    launcher.callbacks.handleResult(new ResultEvent(59));
  }
}
