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

/**
 * Reads a residence card over NFC using the PIN held in the reader's store, then turns the read
 * result into ResidenceCardData.
 */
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
        NfcCardReader nfcPINStore = this.session.pinStore;
        HashMap<PinType, String> pinMap = nfcPINStore.pins;
        try {
            // Without a stored residence card PIN the card is read with a null PIN.
            if (pinMap.get(PinType.RESIDENCECARD_PIN) == null) {
                jpkiReadResult = JpkiUtils.readCard(nfcPINStore.intent, nfcPINStore.timeout,
                        nfcPINStore.connectTimeout, nfcPINStore.readTimeout, null);
            } else {
                String str2 = pinMap.get(PinType.RESIDENCECARD_PIN);
                jpkiReadResult = JpkiUtils.readCard(nfcPINStore.intent, nfcPINStore.timeout,
                        nfcPINStore.connectTimeout, nfcPINStore.readTimeout, str2);
            }
            int i7 = jpkiReadResult.resultCode;
            // The store is reset on success or on any non-card error; only a card error takes the
            // clearPins path.
            if (i7 == 0 || !NfcCardReader.isCardError(i7)) {
                nfcPINStore.reset();
            } else {
                nfcPINStore.clearPins();
            }
            return jpkiReadResult;
        } catch (Exception e) {
            // Any exception becomes a result with code 99999 after resetting the store, so callers
            // always get a result instead of an exception.
            e.toString();
            nfcPINStore.reset();
            StringBuilder sb = new StringBuilder();
            Map map = CardResultCodes.messages;
            MyNumberCardUtil.appendHeader(sb);
            sb.append(MyNumberCardUtil.describeException(e, e.toString()));
            return new JpkiReadResult(99999, 0, null, null, null, null, false, null, 0);
        }
    }

    @Override // asia.liquidinc.ekyc.repackage.Processor
    public final void onSucceeded(Object obj) {
        // buildResult returns ResidenceCardData, so this cast matches what execute and buildResult
        // produce.
        ResidenceCardData aVar = (ResidenceCardData) obj;
        this.callback.onSuccess(aVar);
    }

    public JpkiReadTask(NfcChipReader session, Dispatcher callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override // asia.liquidinc.ekyc.repackage.Processor
    public final Object process(Object obj) throws ResidenceCardFormatException, ResidenceCardValueException, ImageConversionException {
        JpkiReadResult aVar = (JpkiReadResult) obj;
        String str2;
        String str3;
        String str4;
        String str5;
        String str6;
        ResultParser cardResponseFactory = this.session.statusListener;
        byte[] bArr = aVar.frontImage;
        byte[] bArr2 = aVar.photo;
        // Combined image data needs both the front image and the photo; each is encoded, joined as
        // "front,photo", and the whole string encoded again.
        if (bArr != null && bArr2 != null) {
            String str = null;
            try {
                String[] strArr = JpkiUtils.IMAGE_LABELS;
                byte[] K = JpkiUtils.encodeImage(bArr, 7000, 7004, strArr[0]);
                byte[] K2 = JpkiUtils.encodeImage(bArr2, 3000, 3004, strArr[1]);
                str = Base64Codec.encode(2, K) + "," + Base64Codec.encode(2, K2);
            } catch (Exception unused) {
            }
            // A failed encoding above leaves str null, which yields no combined image data
            try {
                str2 = Base64Codec.encode(2, str.getBytes());
            } catch (Exception e) {
                str2 = null;
            }
        } else {
            str2 = null;
        }
        PhysicalServiceInfo lRIs = aVar.signatureInfo;
        if (lRIs != null) {
            byte[] bArr3 = (byte[]) lRIs.signature;
            // An empty signature is treated the same as no signature.
            if (bArr3 != null && bArr3.length != 0) {
                str3 = Base64Codec.encode(2, bArr3);
            } else {
                str3 = null;
            }
        } else {
            str3 = null;
        }
        if (lRIs != null) {
            byte[] bArr4 = (byte[]) lRIs.certificate;
            if (bArr4 != null && bArr4.length != 0) {
                // A JSONException is only logged, leaving an object without the certificate key
                // that is still encoded.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("certificate", JpkiUtils.toCertificateValue(bArr4));
                } catch (JSONException e) {
                    Log.w("itrustJpkiLibrary", "JSONException");
                }
                // JSONObject escapes "/" as "\/"; the replacement restores plain slashes before
                // encoding.
                str4 = Base64Codec.encode(2, jSONObject.toString().replaceAll("\\\\/", "/").getBytes());
            } else {
                str4 = null;
            }
        } else {
            str4 = null;
        }
        byte[] bArr5 = aVar.comprehensivePermission;
        if (bArr5 == null) {
            str5 = null;
        } else {
            str5 = (String) JpkiUtils.decodeText(bArr5);
        }
        byte[] bArr6 = aVar.individualPermission;
        if (bArr6 == null) {
            str6 = null;
        } else {
            str6 = (String) JpkiUtils.decodeText(bArr6);
        }
        int i = aVar.infoType;
        // The info type is validated before any image conversion.
        TiffBuilder.validateInfoType(i);
        byte[] photo;
        byte[] frontImage;
        try {
            // Image conversion failures are rethrown as ImageConversionException carrying only the
            // message.
            photo = ImageConverter.convertPhoto(bArr2);
            ImageConverter o0_22 = cardResponseFactory.imageConverter;
            byte[] bArr7 = aVar.frontImage;
            frontImage = o0_22.convertDocumentImage(bArr7 != null ? bArr7 : null);
        } catch (FeeCategories e2) {
            throw new ImageConversionException(e2.getMessage());
        }
        return new ResidenceCardData(str2, str3, str4, str5, str6, aVar.updateStatus, i, aVar.cardType, photo, frontImage);
    }

    @Override // asia.liquidinc.ekyc.repackage.Processor
    public final ResultEvent toEvent(Object obj) {
        // The failure event is built from the read result code and the session's pending request.
        return ChipErrors.fromCode(((JpkiReadResult) obj).resultCode, this.session.pendingRequest);
    }
}
