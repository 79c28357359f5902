/*
 * Drives NFC reads of a card chip. start puts the reader in the foreground and sets the active
 * flag, dispatchRead hands a request to the executor, and handleReadResult performs the read,
 * turns it into ReadRequestData through buildResult and reports to the completion. stop clears the
 * flag and runs a stop task on a short-lived thread. Reader return codes and exceptions become
 * ResultEvent failures through ChipErrors, and a null mapping is treated as success. The volatile
 * active flag is shared by all these methods, and a result that arrives after stop is dropped
 * without any callback.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import app.nav.TaskRunnable;

import callbacks.UnknownErrorCallback;


import android.util.Base64;

import app.core2.CardData;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import nfccard.CardResult;
import nfccard.CardAuthResult;
import nfccard.NfcCardReader;
import nfccard.SignedCardResult;

import org.json.JSONObject;

import pin.PinType;

import signature.SignatureResponse;

import signing.SignatureData;

import tlv.TlvUtils;

import text.StringHasher;

public final class ChipReadController {
    /**
     * This field is only dereferenced through getClass(), so a null value makes start,
     * dispatchRead, setPin and stop throw NullPointerException before they do any work.
     */
    public final EmptyGuard threadChecker;

    public final SchedulerImpl executor;

    public final NfcCardReader chipReader;

    public final KeyProvider keyProvider;

    /**
     * Created once per controller and passed to every ChipErrors.fromCode call, so all code
     * mapping here shares this one instance.
     */
    public final ScanSessionHolder resultMapper;

    public final ResultListener callbackDispatcher;

    public final ResultFactory resultFactory;
    /**
     * Set by a successful start and cleared by stop. It is volatile so that a change made on one
     * thread is seen by a read checking the flag on another.
     */
    public volatile boolean active;

    public final PackageManager packageManager;

    public ChipReadController(SchedulerImpl executor, NfcCardReader chipReader, KeyProvider keyProvider,
                              ResultListener callbackDispatcher, ResultFactory resultFactory,
                              NfcAdapter nfcAdapter, PackageManager packageManager, EmptyGuard threadChecker) {
        super();

        {
            this.resultMapper = new ScanSessionHolder();
        }

        {
            this.executor = executor;
            this.chipReader = chipReader;
            this.keyProvider = keyProvider;
            this.callbackDispatcher = callbackDispatcher;
            this.resultFactory = resultFactory;
            this.nfcAdapter = nfcAdapter;
            this.packageManager = packageManager;
            this.threadChecker = threadChecker;
        }
    }

    /**
     * Does nothing while already active. If the return code maps to a failure, a Dispatcher event
     * with code 12 is posted to the executor and active stays false, so start can be called again;
     * otherwise the reader is marked active.
     */
    public final void start() {

        threadChecker.getClass();

        if (active) {
            return;
        }

        int rc = chipReader.startForeground();
        ResultEvent failure = ChipErrors.fromCode(rc, resultMapper);
        if (failure != null) {
            executor.onEvent(new app.dispatch2.Dispatcher(this, 12, failure));
        } else {
            active = true;
        }
    }

    /**
     * Stored as given and may be null; isNfcEnabled treats null as NFC being off.
     */
    public final NfcAdapter nfcAdapter;
    public final boolean isNfcEnabled() {

        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    /**
     * Tells whether the platform NFC feature exists, not whether NFC is switched on.
     */
    public final boolean hasNfcFeature() {

        return packageManager.hasSystemFeature("android.hardware.nfc");
    }

    /**
     * Asks the reader to leave the foreground. A failing return code raises no callback here, and
     * the active flag is left unchanged.
     */
    public final void checkCard() {

        int rc = chipReader.stopForeground();
        ResultEvent failure = ChipErrors.fromCode(rc, resultMapper);
        if (failure != null) {
            threadChecker.getClass();
        }
    }

    /**
     * Passes the status straight to the result listener as a completed event.
     */
    public final void notifyStatus(ResultEvent status) {

        callbackDispatcher.onCompleted(status);
    }

    /**
     * A request made before start or after stop is dropped, and its completion is never called.
     */
    public final void dispatchRead(PinTypeSpec request, Dispatcher completion) {

        threadChecker.getClass();

        if (!active) {
            return;
        }

        executor.execute(new UnknownErrorCallback(this, request, completion, 3));
    }

    /**
     * Runs one chip read and reports exactly once to the completion, through onSuccess or onError,
     * unless the controller stops first; in that case no callback fires.
     */
    public final void handleReadResult(PinTypeSpec state, Dispatcher completion) {

        Object result = null;
        int rc;
        ResultEvent failure = null;
        ReadRequestData finalResult = null;

        try {

            // Copies the owner's values map into a JSON object, whose text (taken in the platform
            // default charset) is Base64 encoded without line breaks. A non-String key fails the
            // cast and is reported as an error through the catch block.
            JSONObject object = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) state.owner.values.entrySet()) {
                object.put((String) entry.getKey(), entry.getValue());
            }
            String encoded = Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP);
            // AuthStateStore.ordinal turns the getPinCount value into 0 for a basic read, 1 for a
            // signed read or 2 for an extended read. The raw value then goes to buildResult as the
            // method number, which must be 1, 2 or 3 for those reads respectively.
            int type = state.getPinCount();
            int pinType = AuthStateStore.ordinal(type);
            switch (pinType) {
                case 0:
                    result = chipReader.readBasic(encoded);
                    rc = ((CardResult) result).statusCode;
                    break;
                case 1:
                    keyProvider.getClass();
                    result = chipReader.readSigned(encoded, KeyProvider.getKey());
                    rc = ((SignedCardResult) result).statusCode;
                    break;
                case 2:
                    keyProvider.getClass();
                    result = chipReader.readExtended(encoded, KeyProvider.getKey());
                    rc = ((CardAuthResult) result).statusCode;
                    break;
                default:
                    // This exception, like any parse or build failure below, is caught and turned
                    // into a ResultEvent through fromException.
                    throw new IllegalArgumentException("Unknown chipReadMethod: " + String.valueOf(type));
            }

            // The read can take time. If stop ran meanwhile, the result is abandoned with no
            // callback.
            if (!active) {
                return;
            }

            // Only a return code that maps to no failure leads to building the result. Otherwise
            // finalResult stays null and the mapped failure is reported.
            failure = ChipErrors.fromCode(rc, resultMapper);
            if (failure == null) {
                finalResult = buildResult(type, encoded, result, resultFactory);
            }

        } catch (Exception e) {

            failure = ChipErrors.fromException(e);
        }

        // Checked again because a read that ends in an exception after stop must also stay silent.
        if (!active) {
            return;
        }

        if (finalResult != null) {

            completion.onSuccess(finalResult);

        } else {

            completion.onError(failure);
        }
    }

    /**
     * Stores a PIN with the reader under the PinType chosen from the enum ordinal. A null pinId
     * throws when its ordinal is read.
     */
    public final void setPin(MyNumberCardType pinId, String pin) {

        Objects.toString(pinId);
        threadChecker.getClass();

        PinType pin2;

        // The enum ordinal picks the PinType slot: 0 is the signer PIN, 1 the prompted PII PIN and
        // 2 the my-number PIN.
        switch (pinId.ordinal()) {

            case 0:
                pin2 = PinType.MYNUMBERCARD_SIGNER_PIN;
                break;
            case 1:
                pin2 = PinType.MYNUMBERCARD_PROMPTED_PII_PIN;
                break;
            case 2:
                pin2 = PinType.MYNUMBERCARD_MYNUMBER_PIN;
                break;
            default:
                throw new IllegalArgumentException("Unknown pin target: " + pinId);
        }

        chipReader.getClass();
        int rc;
        // Any exception while storing the PIN becomes the fixed code 99999. That code is mapped
        // the same way as reader return codes, and a non-null mapped status is reported through
        // onFailed.
        try {
            chipReader.pins.put(pin2, pin);
            rc = 0;
        } catch (Exception e) {
            e.toString();
            rc = 99999;
        }
        ResultEvent status = ChipErrors.fromCode(rc, resultMapper);
        if (status != null) {
            callbackDispatcher.onFailed(status);
        }
    }

    /**
     * Turns a raw chip result into ReadRequestData. Each result type is accepted with only one
     * method number: 1 for basic, 2 for signed and 3 for extended. Any other pairing throws
     * UnsupportedOperationException.
     */
    public static ReadRequestData buildResult(int method, String redactedPin, Object chipResult, ResultFactory factory) throws ChipDataException {

        // Each branch rejects a mismatched method number before any of its data is parsed. A
        // mismatch therefore always gives UnsupportedOperationException, whatever the data holds.
        if (chipResult instanceof CardResult) {

            CardResult chip = (CardResult) chipResult;
            SignatureResponse rawKeyResult = chip.response;
            SignatureResponse standardizedResult = rawKeyResult != null ? rawKeyResult : null;
            nfccard.CardData certificateResult = chip.cardData;
            nfccard.CardData signaturePayloadResult = certificateResult != null ? certificateResult : null;

            if (method != 1) {
                factory.getClass();
                throw new UnsupportedOperationException();
            }
            factory.getClass();

            // The response and the card data must be non-null: the date is read from the response,
            // and the text fields from the card data, with no null checks.
            byte[] dateBytes = standardizedResult.date;
            String dateText = dateBytes == null ? null : (String) TlvUtils.toAscii(dateBytes);

            // The date must be a strict yyyyMMdd value
            boolean validDate = false;
            if (dateText != null) {
                try {
                    // Strict parsing rejects out-of-range months and days instead of rolling them
                    // over. A null dateText skips parsing and fails the check below. The date is
                    // only validated and is not passed into the result.
                    DateFormat format = new SimpleDateFormat("yyyyMMdd");
                    format.setLenient(false);
                    format.parse(dateText);
                    validDate = true;
                } catch (ParseException e) {
                    validDate = false;
                }
            }
            if (!validDate) {
                throw new ChipDataException(StringHasher.concat("Invalid date string : ", dateText));
            }

            // The hash OID is used as is. The digest, card data bytes and signature bytes are
            // converted to text, and a null array gives a null field rather than an error.
            String label = signaturePayloadResult.hashOid;
            byte[] line3 = signaturePayloadResult.digest;
            String text3 = line3 == null ? null : (String) TlvUtils.toText(line3);
            byte[] line2 = signaturePayloadResult.cardDataBytes;
            String text2 = line2 == null ? null : (String) TlvUtils.toText(line2);
            byte[] line1 = signaturePayloadResult.signatureBytes;
            String text1 = line1 == null ? null : (String) TlvUtils.toText(line1);

            // The second argument is whatever the caller passed; from handleReadResult it is the
            // Base64 request JSON.
            return new ReadRequestData(method, redactedPin, label, text3, text2, text1);
        }

        if (chipResult instanceof SignedCardResult) {

            SignedCardResult chip = (SignedCardResult) chipResult;
            SignatureResponse rawSigningResult = chip.response;
            SignatureResponse standardizedResult = rawSigningResult != null ? rawSigningResult : null;
            nfccard.CardData certificateResult = chip.cardData;
            nfccard.CardData signaturePayloadResult = certificateResult != null ? certificateResult : null;
            SignatureData rawCertificateResult = chip.signatureData;
            SignatureData certificateChainResult = rawCertificateResult != null ? rawCertificateResult : null;

            if (method != 2) {
                factory.getClass();
                throw new UnsupportedOperationException();
            }
            factory.getClass();

            // Same strict date check as in the basic branch. The signature data must also be
            // non-null for the fields read below.
            byte[] dateBytes = standardizedResult.date;
            String dateText = dateBytes == null ? null : (String) TlvUtils.toAscii(dateBytes);

            // The date must be a strict yyyyMMdd value
            boolean validDate = false;
            if (dateText != null) {
                try {
                    DateFormat format = new SimpleDateFormat("yyyyMMdd");
                    format.setLenient(false);
                    format.parse(dateText);
                    validDate = true;
                } catch (ParseException e) {
                    validDate = false;
                }
            }
            if (!validDate) {
                throw new ChipDataException(StringHasher.concat("Invalid date string : ", dateText));
            }

            String label = signaturePayloadResult.hashOid;
            byte[] line3 = signaturePayloadResult.digest;
            String text3 = line3 == null ? null : (String) TlvUtils.toText(line3);
            byte[] line2 = signaturePayloadResult.cardDataBytes;
            String text2 = line2 == null ? null : (String) TlvUtils.toText(line2);
            byte[] line1 = signaturePayloadResult.signatureBytes;
            String text1 = line1 == null ? null : (String) TlvUtils.toText(line1);

            // An absent or empty record leaves entry null. Otherwise entry is the ASCII text of
            // the value stored under the first of ENTRY_TAGS.
            byte[] record = certificateChainResult.record;
            String entry;
            if (record == null || record.length == 0) {
                entry = null;
            } else {
                String[] tags = TlvUtils.ENTRY_TAGS;
                entry = (String) TlvUtils.toAscii(TlvUtils.parseTlv(record, tags, false).get(tags[0]));
            }

            // The same record is unwrapped, converted and Base64 encoded; an absent or empty
            // record gives null.
            byte[] recordAgain = certificateChainResult.record;
            String converted = recordAgain == null || recordAgain.length == 0 ? null
                    : Base64.encodeToString(TlvUtils.toBytes(TlvUtils.convert(TlvUtils.unwrapTlv(recordAgain))), Base64.NO_WRAP);

            // Only the DF33 entry of the signature block is kept, Base64 encoded; an absent or
            // empty block gives null.
            byte[] signatureBlock = certificateChainResult.signatureBlock;
            String signature = signatureBlock == null || signatureBlock.length == 0 ? null
                    : Base64.encodeToString(TlvUtils.parseTlv(signatureBlock, TlvUtils.DF33_TAGS, true).get("DF33"), Base64.NO_WRAP);

            // The digest needs hashSource and payloadBlock both non-null and non-empty. It merges
            // the payload extracted from payloadBlock with the SHA-256 hash of the part extracted
            // from hashSource. Any exception inside leaves digest null instead of failing the
            // whole read.
            byte[] hashSource = certificateChainResult.hashSource;
            String digest;
            if (hashSource != null) {
                byte[] payloadBlock = certificateChainResult.payloadBlock;
                if (payloadBlock != null && hashSource.length != 0 && payloadBlock.length != 0) {
                    try {
                        byte[] payload = TlvUtils.extract(TlvUtils.parseTlv(payloadBlock, TlvUtils.PAYLOAD_TAGS, true), TlvUtils.PAYLOAD_PATH);
                        String hash;
                        try {
                            if (hashSource.length != 0) {
                                byte[] hashed = TlvUtils.extract(TlvUtils.parseTlv(hashSource, TlvUtils.HASHED_TAGS, true), TlvUtils.HASHED_PATH);
                                hash = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(hashed), Base64.NO_WRAP);
                            } else {
                                hash = null;
                            }
                        } catch (IOException | NoSuchAlgorithmException e) {
                            hash = null;
                        }
                        digest = Base64.encodeToString(TlvUtils.merge(payload, Base64.decode(hash, Base64.NO_WRAP)).getBytes(), Base64.NO_WRAP);
                    } catch (Exception e) {
                        digest = null;
                    }
                } else {
                    digest = null;
                }
            } else {
                digest = null;
            }

            return new ReadRequestData(method, redactedPin, label, text3, text2, text1, entry, converted, signature, digest);
        }

        // Anything that is none of the three result types, null included, is rejected here.
        if (!(chipResult instanceof CardAuthResult)) {
            throw new IllegalArgumentException("Unknown resultObject: " + chipResult);
        }

        CardAuthResult chip = (CardAuthResult) chipResult;
        nfccard.CardData certificateResult = chip.cardData;
        nfccard.CardData signaturePayloadResult = certificateResult != null ? certificateResult : null;
        CardData certificateChainResult = chip.extraInfo;
        CardData attestationChainResult = certificateChainResult != null ? certificateChainResult : null;

        // Unlike the other branches, the factory is touched before the method check. The extra
        // info must be non-null, and its date text is taken as is, without the strict yyyyMMdd
        // validation.
        factory.getClass();
        if (method != 3) {
            throw new UnsupportedOperationException();
        }

        String label = signaturePayloadResult.hashOid;
        byte[] line3 = signaturePayloadResult.digest;
        String text3 = line3 == null ? null : (String) TlvUtils.toText(line3);
        byte[] line2 = signaturePayloadResult.cardDataBytes;
        String text2 = line2 == null ? null : (String) TlvUtils.toText(line2);
        byte[] line1 = signaturePayloadResult.signatureBytes;
        String text1 = line1 == null ? null : (String) TlvUtils.toText(line1);

        byte[] dateBytes = (byte[]) attestationChainResult.context;
        String dateText = dateBytes == null ? null : (String) TlvUtils.toAscii(dateBytes);
        byte[] primaryBlob = (byte[]) attestationChainResult.config;
        // Both blobs are Base64 encoded unchanged, and null stays null.
        String primary = primaryBlob == null ? null : Base64.encodeToString(primaryBlob, Base64.NO_WRAP);
        byte[] secondaryBlob = (byte[]) attestationChainResult.helper;
        String secondary = secondaryBlob == null ? null : Base64.encodeToString(secondaryBlob, Base64.NO_WRAP);

        byte[] mergeLeft = (byte[]) attestationChainResult.state;
        String merged;
        byte[] mergeRight;
        // The merge needs both state and holder; if either is null, the merged field is null.
        if (mergeLeft != null && (mergeRight = (byte[]) attestationChainResult.holder) != null) {
            merged = Base64.encodeToString(TlvUtils.merge(mergeLeft, mergeRight).getBytes(), Base64.NO_WRAP);
        } else {
            merged = null;
        }

        return new ReadRequestData(method, redactedPin, label, text3, text2, text1, dateText, primary, secondary, merged);
    }

    /**
     * Clears active first, so a read that finishes later drops its result. The stop task runs on
     * its own thread, and this call waits for it for at most 500 ms. After that time, or on
     * interruption, stop returns while the task may still be running.
     */
    public final void stop() {

        threadChecker.getClass();

        if (!active) {
            return;
        }

        active = false;

        Thread thread = new Thread(new TaskRunnable(10, this));
        thread.start();
        try {
            thread.join(500);
        } catch (InterruptedException e) {

            // do nothing...
        }
    }
}
