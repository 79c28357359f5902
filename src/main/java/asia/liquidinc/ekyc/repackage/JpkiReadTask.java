/*
 * Reads a residence card through JpkiUtils and turns the outcome into ResidenceCardData for a
 * Dispatcher. prepare performs the read with the PINs and timeouts held by the session's
 * NfcCardReader, and it returns a JpkiReadResult even when the read throws. process converts a
 * read result's images, signature, certificate and permission bytes into Base64 strings, text and
 * converted images, and toEvent maps a result code to a ResultEvent. onSucceeded and onFailed pass
 * the data or the event on to the callback.
 */
package asia.liquidinc.ekyc.repackage;

import android.util.Log;

import pin.PinType;
import nfccard.NfcCardReader;
import codec.Base64Codec;
import jpkiresult.JpkiReadResult;
import app.nfc.apdu.CardResultCodes;
import app.nfc.apdu.MyNumberCardUtil;
import jpkiutil.JpkiUtils;
import support.PhysicalServiceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JpkiReadTask implements Processor {
    public final NfcChipReader session;
    public final Dispatcher callback;

    @Override // asia.liquidinc.ekyc.repackage.Processor
    public final void onFailed(ResultEvent resultEvent) {
        this.callback.onError(resultEvent);
    }

    @Override // asia.liquidinc.ekyc.repackage.Processor
    public final Object prepare() {
        JpkiReadResult jpkiReadResult;
        // The NfcCardReader belongs to the session and is reset or cleared below, so any later use
        // of that store sees the change.
        NfcCardReader nfcPINStore = this.session.pinStore;
        HashMap<PinType, String> pinMap = nfcPINStore.pins;
        try {
            // Both branches pass the residence card PIN as stored; when none is stored, the read
            // runs with a null PIN.
            if (pinMap.get(PinType.RESIDENCECARD_PIN) == null) {
                jpkiReadResult = JpkiUtils.readCard(nfcPINStore.intent, nfcPINStore.timeout,
                        nfcPINStore.connectTimeout, nfcPINStore.readTimeout, null);
            } else {
                String residenceCardPin = pinMap.get(PinType.RESIDENCECARD_PIN);
                jpkiReadResult = JpkiUtils.readCard(nfcPINStore.intent, nfcPINStore.timeout,
                        nfcPINStore.connectTimeout, nfcPINStore.readTimeout, residenceCardPin);
            }
            int resultCode = jpkiReadResult.resultCode;
            // A zero code, or any code isCardError does not flag, calls reset(); a flagged card
            // error calls clearPins() instead.
            if (resultCode == 0 || !NfcCardReader.isCardError(resultCode)) {
                nfcPINStore.reset();
            } else {
                nfcPINStore.clearPins();
            }
            return jpkiReadResult;
        } catch (Exception e) {
            e.toString();
            // Any exception resets the store and becomes a result built with code 99999 and the
            // remaining arguments null, 0 or false, so the caller receives a JpkiReadResult rather
            // than the exception.
            nfcPINStore.reset();
            StringBuilder sb = new StringBuilder();
            Map map = CardResultCodes.messages;
            MyNumberCardUtil.appendHeader(sb);
            sb.append(MyNumberCardUtil.describeException(e, e.toString()));
            return new JpkiReadResult(99999, 0, null, null, null, null, false, null, 0);
        }
    }

    @Override // asia.liquidinc.ekyc.repackage.Processor
    public final void onSucceeded(Object result) {
        // The cast holds for values from process, which returns ResidenceCardData.
        ResidenceCardData cardData = (ResidenceCardData) result;
        this.callback.onSuccess(cardData);
    }

    public JpkiReadTask(NfcChipReader session, Dispatcher callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override // asia.liquidinc.ekyc.repackage.Processor
    public final Object process(Object rawResult) throws ResidenceCardFormatException, ResidenceCardValueException, ImageConversionException {
        JpkiReadResult readResult = (JpkiReadResult) rawResult;
        String rawData;
        String signature;
        String certificate;
        String comprehensivePermission;
        String individualPermission;
        ResultParser resultParser = this.session.resultParser;
        byte[] frontImageBytes = readResult.frontImage;
        byte[] photoBytes = readResult.photo;
        // Combined image data is built only when both the front image and the photo are present.
        // Each image is encoded and Base64-encoded, the two are joined with a comma, and the
        // joined string is Base64-encoded once more.
        if (frontImageBytes != null && photoBytes != null) {
            String combinedImages = null;
            try {
                String[] labels = JpkiUtils.IMAGE_LABELS;
                byte[] encodedFrontImage = JpkiUtils.encodeImage(frontImageBytes, 7000, 7004, labels[0]);
                byte[] encodedPhoto = JpkiUtils.encodeImage(photoBytes, 3000, 3004, labels[1]);
                combinedImages = Base64Codec.encode(2, encodedFrontImage) + "," + Base64Codec.encode(2, encodedPhoto);
            } catch (Exception unused) {
            }
            // A failed encoding above leaves combinedImages null, which yields no combined image data
            try {
                // Calling getBytes() on a null combinedImages throws NullPointerException, which
                // this catch turns into a null rawData.
                rawData = Base64Codec.encode(2, combinedImages.getBytes());
            } catch (Exception e) {
                rawData = null;
            }
        } else {
            rawData = null;
        }
        PhysicalServiceInfo signatureInfo = readResult.signatureInfo;
        if (signatureInfo != null) {
            byte[] signatureBytes = (byte[]) signatureInfo.signature;
            // An empty signature array is treated like a missing one and gives null.
            if (signatureBytes != null && signatureBytes.length != 0) {
                signature = Base64Codec.encode(2, signatureBytes);
            } else {
                signature = null;
            }
        } else {
            signature = null;
        }
        if (signatureInfo != null) {
            byte[] certificateBytes = (byte[]) signatureInfo.certificate;
            if (certificateBytes != null && certificateBytes.length != 0) {
                JSONObject json = new JSONObject();
                try {
                    json.put("certificate", JpkiUtils.toCertificateValue(certificateBytes));
                } catch (JSONException e) {
                    Log.w("itrustJpkiLibrary", "JSONException");
                }
                // The certificate is wrapped as a JSON object with a certificate field, and the
                // replacement turns any \/ that org.json writes back into a plain slash before
                // Base64 encoding. If put fails, only a warning is logged and the encoded JSON is
                // an empty object.
                certificate = Base64Codec.encode(2, json.toString().replaceAll("\\\\/", "/").getBytes());
            } else {
                certificate = null;
            }
        } else {
            certificate = null;
        }
        byte[] comprehensivePermissionBytes = readResult.comprehensivePermission;
        if (comprehensivePermissionBytes == null) {
            comprehensivePermission = null;
        } else {
            // Each permission is decoded to text only when its bytes are present; absent bytes
            // give null.
            comprehensivePermission = (String) JpkiUtils.decodeText(comprehensivePermissionBytes);
        }
        byte[] individualPermissionBytes = readResult.individualPermission;
        if (individualPermissionBytes == null) {
            individualPermission = null;
        } else {
            individualPermission = (String) JpkiUtils.decodeText(individualPermissionBytes);
        }
        int infoType = readResult.infoType;
        TiffBuilder.validateInfoType(infoType);
        byte[] photo;
        byte[] frontImage;
        try {
            // The photo goes through the static convertPhoto, while the front image uses the
            // parser's ImageConverter instance. A FeeCategories failure from either becomes an
            // ImageConversionException carrying its message.
            photo = ImageConverter.convertPhoto(photoBytes);
            ImageConverter imageConverter = resultParser.imageConverter;
            byte[] readFrontImage = readResult.frontImage;
            frontImage = imageConverter.convertDocumentImage(readFrontImage != null ? readFrontImage : null);
        } catch (FeeCategories e) {
            throw new ImageConversionException(e.getMessage());
        }
        return new ResidenceCardData(rawData, signature, certificate, comprehensivePermission, individualPermission, readResult.updateStatus, infoType, readResult.cardType, photo, frontImage);
    }

    @Override // asia.liquidinc.ekyc.repackage.Processor
    public final ResultEvent toEvent(Object rawResult) {
        // The session's pendingRequest is passed with the result code to build the event.
        return ChipErrors.fromCode(((JpkiReadResult) rawResult).resultCode, this.session.pendingRequest);
    }
}
