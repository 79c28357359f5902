/*
 * Runs MyNumber card operations over NFC for an Activity: startForeground enables foreground
 * dispatch, setIntent stores the Intent from a card tap, and readBasic, readSigned or readExtended
 * use that Intent with PINs held in a map keyed by PinType. Each method reports an int status, 0
 * meaning success, other codes coming from validation, the card, or a catch-all 99999. Most
 * failures end with reset, which drops Intent and PINs; where isCardError accepts a status after
 * PIN checks or signing, only PINs are cleared. stopForeground needs an earlier startForeground.
 */
package nfccard;

import pin.PinType;

import result.ApduResult;

import nfcdispatch.MetadataRepo;

import android.util.Base64;

import signature.SignatureResponse;

import app.nfc.apdu.CardResultCodes;
import app.nfc.apdu.InputValidator;
import app.nfc.apdu.IsoDepCardChannel;
import app.nfc.apdu.MyNumberCardReader;
import app.nfc.apdu.MyNumberCardUtil;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import app.nfc.apdu.DigestInfoCommand;

import android.app.Activity;

import java.io.IOException;
import java.util.HashMap;

/**
 * NFCカード通信用クラス
 * NfcCardReader
 *
 */
public final class NfcCardReader {
    /**
     * Activity passed both to enable and to disable foreground dispatch; final, so a reader is
     * bound to one Activity.
     */
    public final Activity pendingIntent;
    /**
     * Set by setIntent and cleared by reset; readBasic returns 12001 while it is null.
     */
    public Intent intent;
    /**
     * Passed with readTimeout to the sign and authenticate calls; readBasic uses only timeout.
     */
    public final int connectTimeout = 60000;
    public final int readTimeout = 60000;
    /**
     * Fixed digest algorithm; readBasic checks it with isSupportedHashAlgorithm and each read
     * passes it on.
     */
    public final String hashAlgorithm = "SHA-256";
    /**
     * Raw map from PinType to PIN string. clearPins stores null under each key instead of removing
     * it, so lookups return null either way.
     */
    public final HashMap pins = new HashMap<>();
    /**
     * IsoDep timeout in milliseconds for readBasic, also passed to the other reads; 0 or less
     * makes readBasic return 12004.
     */
    public int timeout = 20000;
    /**
     * Created lazily by startForeground; stopForeground treats null as dispatch never started and
     * otherwise disables dispatch on its adapter field.
     */
    public MetadataRepo nfcAdapter;

    /**
     * NfcCardReader
     * コンストラクタ
     *
     * @param pendingIntent フォアグラウンドディスパッチに使用するActivity
     */
    public NfcCardReader(Activity pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    /**
     * After reset the next read needs a fresh setIntent.
     */
    public void reset() {
        intent = null;
        clearPins();
    }

    /**
     * Nulls all eight PIN slots but keeps the Intent, so a retry can reuse the same card tap.
     */
    public void clearPins() {
        pins.put(PinType.MYNUMBERCARD_CARDPRINTINFO_PIN, null);
        pins.put(PinType.MYNUMBERCARD_MYNUMBER_PIN, null);
        pins.put(PinType.MYNUMBERCARD_SIGNER_PIN, null);
        pins.put(PinType.MYNUMBERCARD_USERCERT_PIN, null);
        pins.put(PinType.MYNUMBERCARD_PROMPTED_PII_PIN, null);
        pins.put(PinType.DRIVERLICENSE_PIN1, null);
        pins.put(PinType.DRIVERLICENSE_PIN2, null);
        pins.put(PinType.RESIDENCECARD_PIN, null);
    }

    /**
     * ステータスコードが133xx、または13800であるかを判定します。
     * <br>該当する場合、呼び出し元はPINのみをクリアし、インテントは保持します。
     *
     * @param statusCode ステータスコード
     * @return true:133xx または 13800 の場合
     * <br>false:その他のステータスコードの場合
     */
    public static boolean isCardError(int statusCode) {
        // Integer division drops the last two digits: 13345 / 100 is 133 and matches, 13400 gives
        // 134 and does not; 13800 is matched separately.
        if ((statusCode / 100) == 133 || statusCode == 13800) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * フォアグラウンドディスパッチの開始
     *
     * @return
     * <br>11004 :Activityがnullの場合
     * <br>99999 :その他不明エラー
     * <br>それ以外 :フォアグラウンドディスパッチ開始処理の結果
     */
    public int startForeground() {
        try {
            if (pendingIntent == null) {
                return 11004;
            }
            // Created on the first start and reused by later starts and by stopForeground.
            if (nfcAdapter == null) nfcAdapter = new MetadataRepo();
            return nfcAdapter.enableForegroundDispatch(pendingIntent);
        } catch (Exception ex) {
            ex.toString();
            return 99999;
        }
    }

    /**
     * フォアグラウンドディスパッチの停止
     *
     * @return
     * <br>0     :正常終了
     * <br>11004 :Activityがnullの場合
     * <br>11005 :フォアグラウンドディスパッチが開始されていない場合
     * <br>99999 :その他不明エラー
     */
    public int stopForeground() {
        try {
            if (pendingIntent == null) {
                return 11004;
            }
            if (nfcAdapter == null) {
                return 11005;
            }
            ((NfcAdapter) nfcAdapter.adapter).disableForegroundDispatch(pendingIntent);
            return 0;
        } catch (Exception ex) {
            ex.toString();
            return 99999;
        }
    }

    /**
     * インテントのセット<br>
     *
     * @param intent NFCカードとのタッチの結果セットされます
     * @return
     * <br>0     :正常終了
     * <br>99999 :その他不明エラー
     * <br>11003 :引数がnullの場合
     */
    public int setIntent(Intent intent) {
        try {
            // A null Intent is rejected and the stored one is left unchanged.
            if (intent == null) return 11003;
            this.intent = intent;
        } catch (Exception ex) {
            ex.toString();
            return 99999;
        }
        return 0;
    }

    /**
     * 署名用暗証番号を使用してカードを読み取ります。
     *
     * @param serialNumber エンコード済みの文字列
     * @return CardResult ステータスコード、カードデータ、読み取ったデータの解析結果
     */
    public CardResult readBasic(String serialNumber) {
        try {
            if (intent == null) {
                reset();
                CardResultCodes.messages.get(12001).toString();
                return new CardResult(12001, null, null);
            }
            byte[] byteSerialNumber;
            // The PIN comes from the map, not a parameter; the three listed validatePin codes are
            // returned as is, and any other result lets the read continue.
            String pin = (String) pins.get(PinType.MYNUMBERCARD_SIGNER_PIN);
            int pinCheck = MyNumberCardUtil.validatePin(pin, 3, 1, null);
            if (pinCheck == 12002) {
                reset();
                CardResultCodes.messages.get(pinCheck).toString();
                return new CardResult(12002, null, null);
            }
            if (pinCheck == 12007) {
                reset();
                CardResultCodes.messages.get(pinCheck).toString();
                return new CardResult(12007, null, null);
            }
            if (pinCheck == 12008) {
                reset();
                CardResultCodes.messages.get(pinCheck).toString();
                return new CardResult(12008, null, null);
            }
            // A null serialNumber throws here and ends in the outer catch with 99999.
            if (serialNumber.isEmpty()) {
                reset();
                CardResultCodes.messages.get(12003).toString();
                return new CardResult(12003, null, null);
            }
            if (timeout <= 0) {
                reset();
                CardResultCodes.messages.get(12004).toString();
                return new CardResult(12004, null, null);
            }
            if (!MyNumberCardUtil.isSupportedHashAlgorithm(hashAlgorithm)) {
                reset();
                CardResultCodes.messages.get(12005).toString();
                return new CardResult(12005, null, null);
            }
            // If pin is null and validatePin returned none of the three codes, this throws and the
            // outer catch returns 99999.
            pin = pin.toUpperCase();
            Tag tag = intent.getParcelableExtra("android.nfc.extra.TAG");
            // IsoDep.get gives null for a tag without IsoDep support; connect then throws
            // NullPointerException, which reaches the outer catch (99999) rather than the 13100
            // path.
            IsoDep isoDep = IsoDep.get(tag);
            try {
                // Decoded before connecting, so malformed Base64 returns 12006 without any card
                // I/O.
                byteSerialNumber = Base64.decode(serialNumber, Base64.DEFAULT);
            } catch (IllegalArgumentException ex1) {
                reset();
                CardResultCodes.messages.get(12006).toString();
                return new CardResult(12006, null, null);
            }
            try {
                try {
                    isoDep.connect();
                } catch (IOException ex2) {
                    isoDep.close();
                    reset();
                    CardResultCodes.messages.get(13100).toString();
                    return new CardResult(13100, null, null);
                }
                isoDep.setTimeout(timeout);

                IsoDepCardChannel cardChannel = new IsoDepCardChannel(isoDep);
                // Card steps run in a fixed order: select the application, verify the signer PIN,
                // read the data file, decode it, then write the DigestInfo. Each nonzero status
                // closes the connection and is returned unchanged with null data.
                ApduResult resultAfterSelectFile = cardChannel.checkStatus(MyNumberCardUtil.APPLICATION_ID);
                int statusSelectFile = resultAfterSelectFile.status;
                if (statusSelectFile != 0) {
                    isoDep.close();
                    reset();
                    return new CardResult(statusSelectFile, null, null);
                }
                ApduResult resultAfterVerifyPin = cardChannel.verifyPin(MyNumberCardUtil.MYNUMBERCARD_SIGNER_PIN_IDX, pin);
                int statusVerifyPin = resultAfterVerifyPin.status;
                if (statusVerifyPin != 0) {
                    isoDep.close();
                    // Within readBasic only this step consults isCardError: a matching status
                    // keeps the Intent for a retry, any other failure resets everything.
                    if (isCardError(statusVerifyPin)) {
                        clearPins();
                    } else {
                        reset();
                    }
                    return new CardResult(statusVerifyPin, null, null);
                }
                ApduResult resultAfterReadBinaryFile = cardChannel
                        .readTlv(MyNumberCardUtil.DATA_FILE_ID);
                int statusReadBinaryFile = resultAfterReadBinaryFile.status;
                if (statusReadBinaryFile != 0) {
                    isoDep.close();
                    reset();
                    return new CardResult(statusReadBinaryFile, null, null);
                }
                byte[] signature = (byte[]) resultAfterReadBinaryFile.data;

                SignatureResponse response = MyNumberCardUtil.decodeSignature(signature);
                int statusDecodeSignatureData = response.status;
                if (statusDecodeSignatureData != 0) {
                    isoDep.close();
                    reset();
                    return new CardResult(statusDecodeSignatureData, null, null);
                }

                // DigestInfo is built from the fixed algorithm and the decoded serial bytes; the
                // card's reply data becomes cardDataBytes.
                DigestInfoCommand commandWriteBinary = new DigestInfoCommand(hashAlgorithm, byteSerialNumber);
                ApduResult resultAfterWriteBinary = cardChannel.writeEncryptedData(commandWriteBinary.toBytes());
                int statusWriteBinary = resultAfterWriteBinary.status;
                if (statusWriteBinary != 0) {
                    isoDep.close();
                    reset();
                    return new CardResult(statusWriteBinary, null, null);
                }
                byte[] cardDataBytes = (byte[]) resultAfterWriteBinary.data;
                isoDep.close();
                CardResultCodes.messages.get(0).toString();

                // CardData hashes the decoded serial bytes with the algorithm named by this OID.
                // State is not reset on success, so Intent and PINs stay set.
                String oid = MyNumberCardUtil.getHashOid(hashAlgorithm);
                CardData cardData = new CardData(0, cardDataBytes, signature, byteSerialNumber, oid);
                CardResultCodes.messages.get(0).toString();
                return new CardResult(0, cardData, response);
            } catch (IOException ex) {
                reset();
                CardResultCodes.messages.get(99999).toString();
                ex.toString().substring(0, ex.toString().indexOf("Exception") + 9);
                return new CardResult(99999, null, null);
            }
        } catch (Exception ex) {
            ex.toString();
            reset();
            StringBuilder errMsgBuilder = new StringBuilder();
            MyNumberCardUtil.appendHeader(errMsgBuilder);
            errMsgBuilder.append(MyNumberCardUtil.describeException(ex, ex.toString()));
            return new CardResult(99999, null, null);
        }
    }

    /**
     * 署名用暗証番号と入力補助用暗証番号を使用してカードを処理します。
     *
     * @param data 処理対象の文字列
     * @param pin  検証する文字列
     * @return SignedCardResult 処理結果
     */
    public SignedCardResult readSigned(String data, String pin) {
        try {
            // The pin argument is only validated; the PINs sent to the card come from the map.
            if (!InputValidator.isValid(pin)) {
                reset();
                CardResultCodes.messages.get(12501).toString();
                return new SignedCardResult(12501, null , null, null);
            }
            // With neither stored PIN set, sign gets null PINs; otherwise both map values are
            // passed, either of which may be null.
            if (pins.get(PinType.MYNUMBERCARD_SIGNER_PIN) == null
                    && pins.get(PinType.MYNUMBERCARD_PROMPTED_PII_PIN) == null) {
                SignedCardResult signedCardData2 = MyNumberCardUtil.sign(intent,
                        timeout, connectTimeout, readTimeout, null, null,
                        data, hashAlgorithm);
                // Card-error statuses clear PINs but keep the Intent; anything else, success
                // included, resets both.
                if (isCardError(signedCardData2.statusCode)) {
                    clearPins();
                } else {
                    reset();
                }
                return signedCardData2;
            }
            SignedCardResult signedCardData = MyNumberCardUtil.sign(
                    intent,
                    timeout,
                    connectTimeout,
                    readTimeout,
                    (String) pins.get(PinType.MYNUMBERCARD_SIGNER_PIN),
                    (String) pins.get(PinType.MYNUMBERCARD_PROMPTED_PII_PIN),
                    data, hashAlgorithm);
            if (isCardError(signedCardData.statusCode)) {
                clearPins();
            } else {
                reset();
            }
            return signedCardData;
        } catch (Exception ex) {
            ex.toString();
            reset();
            StringBuilder errMsgBuilder = new StringBuilder();
            MyNumberCardUtil.appendHeader(errMsgBuilder);
            errMsgBuilder.append(MyNumberCardUtil.describeException(ex, ex.toString()));
            return new SignedCardResult(99999, null, null, null);
        }
    }

    /**
     * 署名用暗証番号と個人番号用暗証番号を使用してカードを処理します。
     *
     * @param data  処理対象の文字列
     * @param pin   検証する文字列
     * @return CardAuthResult 処理結果
     */
    public CardAuthResult readExtended(String data, String pin) {
        try {
            if (!InputValidator.isValid(pin)) {
                reset();
                CardResultCodes.messages.get(12501).toString();
                return new CardAuthResult(12501, null , null);
            }
            // Same flow as readSigned, but with the MyNumber PIN in place of the prompted PII PIN
            // and MyNumberCardReader.authenticate in place of sign.
            if (pins.get(PinType.MYNUMBERCARD_SIGNER_PIN) == null
                    && pins.get(PinType.MYNUMBERCARD_MYNUMBER_PIN) == null) {
                CardAuthResult cardData2 = MyNumberCardReader.authenticate(intent,
                        timeout, connectTimeout, readTimeout, null, null,
                        data, hashAlgorithm);
                if (isCardError(cardData2.statusCode)) {
                    clearPins();
                } else {
                    reset();
                }
                return cardData2;
            }
            CardAuthResult cardData = MyNumberCardReader
                    .authenticate(
                            intent,
                            timeout,
                            connectTimeout,
                            readTimeout,
                            (String) pins.get(PinType.MYNUMBERCARD_SIGNER_PIN),
                            (String) pins.get(PinType.MYNUMBERCARD_MYNUMBER_PIN),
                            data, hashAlgorithm);
            if (isCardError(cardData.statusCode)) {
                clearPins();
            } else {
                reset();
            }
            return cardData;
        } catch (Exception ex) {
            ex.toString();
            reset();
            StringBuilder errMsgBuilder = new StringBuilder();
            MyNumberCardUtil.appendHeader(errMsgBuilder);
            errMsgBuilder.append(MyNumberCardUtil.describeException(ex, ex.toString()));
            return new CardAuthResult(99999, null, null);
        }
    }
}
