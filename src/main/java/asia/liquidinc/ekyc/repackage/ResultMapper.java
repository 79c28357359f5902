/*
 * Reads a driver license chip with the stored PINs, then builds the DriverLicenseData that is
 * passed on. prepare performs the read and always returns a CardResult, even when the read throws.
 * process then decodes certificates and three character lists (name, kana, address). Each list
 * comes either from the CardData lists or from the raw file bytes, with every character resolved
 * through an external character store. When nfcAllowed is set, process also attaches a ResultInfo
 * of display strings, including a birthday converted from its seven-character era form.
 * onSucceeded and onFailed forward to the dispatcher, and toEvent maps a result code to a
 * ResultEvent.
 */
package asia.liquidinc.ekyc.repackage;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import card.CardResult;
import card.ExternalChar;
import app.core2.CardData;
import cardfiles.CardFiles;
import cardinfo.CardAttributes;
import app.nfc.apdu.CardResultCodes;
import app.nfc.apdu.MyNumberCardUtil;
import cert.CertificateInfo;
import codec.Base64Codec;
import extchar.ExternalCharStore;
import nfccard.NfcCardReader;
import pin.PinType;
import text.StringHasher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the CardResult from the card reader into a DriverLicenseData. PINs come from the context's pin
 * store, and events and the final result go to the dispatcher.
 */
public final class ResultMapper implements Processor {

    /**
     * The chip reader supplies the resultParser whose imageConverter renders characters, the
     * nfcAllowed flag, the pendingRequest used by toEvent, and the pinStore used by prepare.
     */
    public final NfcChipReader context;
    public final Dispatcher dispatcher;

    @Override
    public final ResultEvent toEvent(Object apiResponse) {
        // Only the result code and the pending request decide the event; the argument must be a
        // CardResult or the cast throws ClassCastException.
        return ChipErrors.fromCode(((CardResult) apiResponse).code, context.pendingRequest);
    }

    @Override
    public final Object process(Object nativeResult) throws ChipDataException, ProcessException, ExternalCharException, EncodingException {
        // The input must be a CardResult whose cardData is a CardData; otherwise the casts throw
        // ClassCastException.
        CardResult result = (CardResult) nativeResult;
        NfcChipReader chipReader = context;
        ResultParser resultParser = chipReader.resultParser;
        // When this flag is true, the ResultInfo block below runs. In that block, birthday or era
        // parsing can throw, so a result that maps cleanly without the flag can still fail with
        // it.
        boolean shouldMaskValue = chipReader.nfcAllowed;
        CardData cardData = (CardData) result.cardData;
        CardFiles files = result.files;
        byte[] signatureCertBytes = result.signerCert;
        // Each certificate is encoded only when its bytes are present, so a missing certificate
        // reaches DriverLicenseData as null rather than as an encoded empty value.
        String signatureCertDerBase64 = signatureCertBytes == null ? null : Base64Codec.encode(2, signatureCertBytes);
        byte[] authCertBytes = result.authCert;
        String base64EncodedAuthCertificate = authCertBytes == null ? null : Base64Codec.encode(2, authCertBytes);
        byte[] signCertBytes = result.signCert;
        String base64EncodedSignCertificate = signCertBytes == null ? null : Base64Codec.encode(2, signCertBytes);
        CertificateInfo certificates = result.certificates;
        String certificate;
        // A null certificates object makes both the certificate string and the subject key JSON
        // null; a present one always has its certificate bytes encoded.
        if (certificates == null) {
            certificate = null;
        } else {
            certificate = Base64Codec.encode(2, (byte[]) certificates.certificate);
        }
        String base64EncodedCertificate;
        if (certificates != null) {
            byte[] subjectKeyId = (byte[]) certificates.subjectKeyId;
            if (subjectKeyId != null) {
                // The subject key id is wrapped as a one-key JSON object, {"ski": hex}, with the
                // hex produced by MyNumberCardUtil.toHex.
                JSONObject object = new JSONObject();
                try {
                    object.put("ski", MyNumberCardUtil.toHex(subjectKeyId));
                } catch (JSONException e) {
                    // A failed put is only logged, and the object is still serialized and encoded.
                    Log.w("itrustJpkiLibrary", "JSONException");
                }
                // The regex matches a backslash followed by a slash, so any "\/" escape in the
                // JSON text becomes a plain "/" before the text is turned into bytes and
                // Base64-encoded.
                base64EncodedCertificate = Base64Codec.encode(2, object.toString().replaceAll("\\\\/", "/").getBytes());
            } else {
                base64EncodedCertificate = null;
            }
        } else {
            base64EncodedCertificate = null;
        }
        // A non-null getThirdItem selects the cardData.context path. Otherwise the characters
        // are resolved from files.nameData. Every index must resolve to an external character, or
        // ExternalCharException names the index. Decoder failures surface as ProcessException.
        String validityDate = cardData.lastContextEntry();
        // Converted name characters are appended in the order of the index list, one entry per
        // index.
        ArrayList processedValues = new ArrayList<>();
        // This store, from cardData.holder, serves every lookup on the CardData path for name,
        // kana and address; the file-bytes path uses files.externalChars instead.
        ExternalCharStore nameExternalCharStore = (ExternalCharStore) cardData.holder;
        if (validityDate == null) {
            // On the file path, the name bytes give the index list. Each index plus the same bytes
            // forms the key looked up in files.externalChars, so null or empty bytes leave the
            // list empty.
            byte[] value = (byte[]) files.nameData;
            List convertedValues;
            if (value == null || value.length == 0) {
                convertedValues = null;
            } else {
                convertedValues = MyNumberCardUtil.toIndexList(value);
            }
            if (convertedValues != null) {
                for (Integer integer : (List<Integer>) convertedValues) {
                    int intValue = integer;
                    byte[] value2 = (byte[]) files.nameData;
                    ExternalChar externalChar;
                    if (value2 == null || value2.length == 0) {
                        externalChar = null;
                    } else {
                        externalChar = ((ExternalCharStore) files.externalChars).find(MyNumberCardUtil.buildNameKey(intValue, value2));
                    }
                    if (externalChar == null) {
                        throw new ExternalCharException(MessageFormatter.format("name external character is null : index = ", intValue));
                    }
                    try {
                        // Each character's name and code go to the image converter; its
                        // FeeCategories error becomes a ProcessException that keeps only the
                        // message.
                        processedValues.add(resultParser.imageConverter.convertCharacter(externalChar.getName(), externalChar.getCode()));
                    } catch (FeeCategories e) {
                        throw new ProcessException(e.getMessage());
                    }
                }
            }
        } else {
            // Only the last compacted entry is used. For example, if compact yields 3 entries, i
            // is 2, so block 2 of extractBlocks gives the indexes and raw entry 2 forms each
            // lookup key. Both the block list and the raw list must therefore hold at least as
            // many items as the compacted list.
            List nameEntries = (List) cardData.context;
            List entries;
            if (nameEntries == null || nameEntries.isEmpty()) {
                entries = null;
            } else {
                entries = MyNumberCardUtil.compact(nameEntries);
            }
            if (entries != null) {
                int i = entries.size() - 1;
                // An empty compacted list makes i negative, and the name list stays empty without
                // error.
                if (i >= 0) {
                    List indexes;
                    if (nameEntries == null || nameEntries.size() == 0) {
                        indexes = null;
                    } else {
                        indexes = MyNumberCardUtil.toIndexList((byte[]) MyNumberCardUtil.extractBlocks((ArrayList) nameEntries).get(i));
                    }
                    if (indexes != null) {
                        for (Integer integer : (List<Integer>) indexes) {
                            int intValue = integer;
                            ExternalChar externalChar;
                            if (nameEntries == null || nameEntries.size() == 0) {
                                externalChar = null;
                            } else {
                                externalChar = nameExternalCharStore.find(MyNumberCardUtil.buildKey(intValue, (byte[]) nameEntries.get(i)));
                            }
                            if (externalChar == null) {
                                throw new ExternalCharException(MessageFormatter.format("name external character is null : index = ", intValue));
                            }
                            try {
                                processedValues.add(resultParser.imageConverter.convertCharacter(externalChar.getName(), externalChar.getCode()));
                            } catch (FeeCategories e) {
                                throw new ProcessException(e.getMessage());
                            }
                        }
                    }
                }
            }
        }
        // cardData.helper is the kana source. Its last compacted entry picks the CardData path,
        // and its absence picks the kanaNameData file bytes.
        List kanaNameBytes = (List) cardData.helper;
        String kanaName;
        ArrayList kanaEntries;
        // The kana name is StringHasher.fromEnd(kanaEntries, 1). A null or empty list, or an empty
        // split, leaves it null.
        if (kanaNameBytes != null && !kanaNameBytes.isEmpty() && !(kanaEntries = MyNumberCardUtil.compact(kanaNameBytes)).isEmpty()) {
            kanaName = (String) StringHasher.fromEnd(kanaEntries, 1);
        } else {
            kanaName = null;
        }
        ArrayList kanaNameList = new ArrayList<>();
        // No kana text from CardData, so the characters are rebuilt from files.kanaNameData in the
        // same way as the name file path.
        if (kanaName == null) {
            byte[] value3 = (byte[]) files.kanaNameData;
            List convertedValues;
            if (value3 == null || value3.length == 0) {
                convertedValues = null;
            } else {
                convertedValues = MyNumberCardUtil.toIndexList(value3);
            }
            if (convertedValues != null) {
                for (Integer integer : (List<Integer>) convertedValues) {
                    int intValue = integer;
                    byte[] value4 = (byte[]) files.kanaNameData;
                    ExternalChar externalChar;
                    if (value4 == null || value4.length == 0) {
                        externalChar = null;
                    } else {
                        externalChar = ((ExternalCharStore) files.externalChars).find(MyNumberCardUtil.buildNameKey(intValue, value4));
                    }
                    if (externalChar == null) {
                        throw new ExternalCharException(MessageFormatter.format("name external character is null : index = ", intValue));
                    }
                    try {
                        kanaNameList.add(resultParser.imageConverter.convertCharacter(externalChar.getName(), externalChar.getCode()));
                    } catch (FeeCategories e) {
                        throw new ProcessException(e.getMessage());
                    }
                }
            }
        } else {
            ArrayList entries;
            // The compacted list is computed again here, and an empty result is treated like a
            // missing list.
            if (kanaNameBytes == null || kanaNameBytes.isEmpty() || (entries = MyNumberCardUtil.compact(kanaNameBytes)).isEmpty()) {
                entries = null;
            }
            if (entries != null) {
                int i = entries.size() - 1;
                if (i >= 0) {
                    List indexes;
                    ArrayList blocks;
                    // Unlike the name path, an empty extractBlocks result also leaves the indexes
                    // null. Each lookup additionally requires raw entry i to be non-null and
                    // non-empty, or the character counts as missing.
                    if (kanaNameBytes != null && kanaNameBytes.size() != 0 && (blocks = MyNumberCardUtil.extractBlocks((ArrayList) kanaNameBytes)).size() != 0) {
                        indexes = MyNumberCardUtil.toIndexList((byte[]) blocks.get(i));
                    } else {
                        indexes = null;
                    }
                    if (indexes != null) {
                        for (Integer integer : (List<Integer>) indexes) {
                            int intValue = integer;
                            ExternalChar externalChar;
                            byte[] entry;
                            if (kanaNameBytes != null && kanaNameBytes.size() != 0 && (entry = (byte[]) kanaNameBytes.get(i)) != null && entry.length != 0) {
                                externalChar = nameExternalCharStore.find(MyNumberCardUtil.buildKey(intValue, entry));
                            } else {
                                externalChar = null;
                            }
                            if (externalChar == null) {
                                throw new ExternalCharException(MessageFormatter.format("name external character is null : index = ", intValue));
                            }
                            try {
                                kanaNameList.add(resultParser.imageConverter.convertCharacter(externalChar.getName(), externalChar.getCode()));
                            } catch (FeeCategories e) {
                                throw new ProcessException(e.getMessage());
                            }
                        }
                    }
                }
            }
        }
        // lastHelperEntry feeds genderCode here and, in the ResultInfo block, the issue-date
        // display text, so both carry the same value when it is present.
        String genderCode = cardData.lastHelperEntry();
        // lastConfigEntry is read again later as the address. Its being non-null sets the last
        // ResultInfo flag as well as choosing the list source below.
        String dayOfBirth = cardData.lastConfigEntry();
        ArrayList processedDayOfBirthList = new ArrayList<>();
        // This list is filled from files.addressData when getSecondItem is null, and from
        // cardData.config otherwise. Its error messages say "address".
        if (dayOfBirth == null) {
            byte[] value6 = (byte[]) files.addressData;
            List convertedValues;
            if (value6 == null || value6.length == 0) {
                convertedValues = null;
            } else {
                convertedValues = MyNumberCardUtil.toIndexList(value6);
            }
            if (convertedValues != null) {
                for (Integer integer : (List<Integer>) convertedValues) {
                    int intValue = integer;
                    byte[] value7 = (byte[]) files.addressData;
                    ExternalChar externalChar;
                    if (value7 == null || value7.length == 0) {
                        externalChar = null;
                    } else {
                        externalChar = ((ExternalCharStore) files.externalChars).find(MyNumberCardUtil.buildNameKey(intValue, value7));
                    }
                    if (externalChar == null) {
                        throw new ExternalCharException(MessageFormatter.format("address external character is null : index = ", intValue));
                    }
                    try {
                        processedDayOfBirthList.add(resultParser.imageConverter.convertCharacter(externalChar.getName(), externalChar.getCode()));
                    } catch (FeeCategories e) {
                        throw new ProcessException(e.getMessage());
                    }
                }
            }
        } else {
            // The address list follows the name path exactly: compact cardData.config, then use
            // only the last entry for both the block and the key.
            List addressEntries = (List) cardData.config;
            List entries;
            if (addressEntries == null || addressEntries.isEmpty()) {
                entries = null;
            } else {
                entries = MyNumberCardUtil.compact(addressEntries);
            }
            if (entries != null) {
                int i = entries.size() - 1;
                if (i >= 0) {
                    List indexes;
                    if (addressEntries == null || addressEntries.size() == 0) {
                        indexes = null;
                    } else {
                        indexes = MyNumberCardUtil.toIndexList((byte[]) MyNumberCardUtil.extractBlocks((ArrayList) addressEntries).get(i));
                    }
                    if (indexes != null) {
                        for (Integer integer : (List<Integer>) indexes) {
                            int intValue = integer;
                            ExternalChar externalChar;
                            if (addressEntries == null || addressEntries.size() == 0) {
                                externalChar = null;
                            } else {
                                // Address lookups use the same ExternalCharStore as the name,
                                // which is cardData.holder.
                                externalChar = nameExternalCharStore.find(MyNumberCardUtil.buildKey(intValue, (byte[]) addressEntries.get(i)));
                            }
                            if (externalChar == null) {
                                throw new ExternalCharException(MessageFormatter.format("address external character is null : index = ", intValue));
                            }
                            try {
                                processedDayOfBirthList.add(resultParser.imageConverter.convertCharacter(externalChar.getName(), externalChar.getCode()));
                            } catch (FeeCategories e) {
                                throw new ProcessException(e.getMessage());
                            }
                        }
                    }
                }
            }
        }
        // files.dateData is decoded as text into the idNumber argument; null or empty bytes give
        // null.
        byte[] value9 = (byte[]) files.dateData;
        String idNumber = value9 == null || value9.length == 0 ? null : (String) MyNumberCardUtil.decodeText(value9);
        byte[] bytes;
        try {
            // result.bytes go through ImageConverter.convert, and its FeeCategories failure is
            // rethrown as EncodingException.
            bytes = ImageConverter.convert(result.bytes);
        } catch (FeeCategories e) {
            throw new EncodingException(e);
        }
        // The three converted lists are passed last, in name, kana, address order, after the
        // certificate strings and the decoded single values.
        DriverLicenseData resultData = new DriverLicenseData(signatureCertDerBase64, base64EncodedAuthCertificate, base64EncodedSignCertificate, certificate, base64EncodedCertificate, validityDate, kanaName, genderCode, dayOfBirth, idNumber, bytes, processedValues, kanaNameList, processedDayOfBirthList);
        if (shouldMaskValue) {
            CardAttributes attributes = result.attributes;
            // Each display string prefers the CardData value and otherwise falls back to
            // ASCII-decoding the matching file bytes; null or empty bytes give null. The result
            // then passes through TextCleaner.clean.
            String version = cardData.lastContextEntry();
            String versionText;
            if (version == null) {
                byte[] value10 = (byte[]) files.nameData;
                versionText = value10 == null || value10.length == 0 ? null : MyNumberCardUtil.decodeAscii(value10);
            } else {
                versionText = version;
            }
            String version2 = TextCleaner.clean(versionText);
            String dateOfIssueForDisplay = cardData.lastHelperEntry();
            if (dateOfIssueForDisplay == null) {
                byte[] value11 = (byte[]) files.firstItemData;
                if (value11 == null || value11.length == 0) {
                    dateOfIssueForDisplay = null;
                } else {
                    dateOfIssueForDisplay = MyNumberCardUtil.decodeAscii(value11);
                }
            }
            String dateOfIssueForDisplay2 = TextCleaner.clean(dateOfIssueForDisplay);
            // birthdayData is decoded as text and must be exactly seven characters, checked below.
            byte[] value12 = (byte[]) files.birthdayData;
            String dateOfBirth;
            if (value12 == null || value12.length == 0) {
                dateOfBirth = null;
            } else {
                dateOfBirth = (String) MyNumberCardUtil.decodeText(value12);
            }
            // The layout read below is seven characters: era digit, two-digit year, month, day.
            // Empty values and values of any other length are rejected as ChipDataException.
            if (TextUtils.isEmpty(dateOfBirth) || dateOfBirth.length() != 7) {
                throw new ChipDataException(StringHasher.concat("Invalid format wareki birthday : ", dateOfBirth));
            }
            String dateOfBirthForDisplay;
            try {
                // Worked example: "4630512" has era digit "4", so wareki2 is 4. The year "63"
                // parses to 63, and the display is "63" + eraName(4) + "05" + "12". For "4070512"
                // the year parses to 7, dropping its leading zero, while month and day keep
                // theirs.
                String result7 = dateOfBirth.substring(0, 1);
                int wareki2;
                // Only era digits 1 to 5 are accepted. Any other digit, or a year that is not
                // numeric, ends as ChipDataException.
                switch (result7) {
                    case "1":
                        wareki2 = 1;
                        break;
                    case "2":
                        wareki2 = 2;
                        break;
                    case "3":
                        wareki2 = 3;
                        break;
                    case "4":
                        wareki2 = 4;
                        break;
                    case "5":
                        wareki2 = 5;
                        break;
                    default:
                        throw new NumberFormatException("Invalid value : ".concat(result7));
                }
                dateOfBirthForDisplay = Integer.parseInt(dateOfBirth.substring(1, 3)) + EraUtil.eraName(wareki2) + dateOfBirth.substring(3, 5) + dateOfBirth.substring(5, 7);
            } catch (NumberFormatException e) {
                throw new ChipDataException(e.getMessage());
            }
            String address = cardData.lastConfigEntry();
            String addressForDisplay;
            if (address == null) {
                byte[] value13 = (byte[]) files.addressData;
                addressForDisplay = value13 == null || value13.length == 0 ? null : MyNumberCardUtil.decodeAscii(value13);
            } else {
                addressForDisplay = address;
            }
            String addressForDisplay2 = TextCleaner.clean(addressForDisplay);
            // result.attributes must be non-null in this block. A null rawData gives null;
            // otherwise the slice from subBytes(rawData, 7, 4) is passed to formatDate.
            byte[] value14 = (byte[]) attributes.rawData;
            String addressForDisplay3 = value14 == null ? null : MyNumberCardUtil.formatDate(MyNumberCardUtil.subBytes(value14, 7, 4));
            // The two flags record whether the version and the address came from CardData (true)
            // or from file bytes (false).
            resultData.info = new ResultInfo(
                    version2,
                    dateOfIssueForDisplay2,
                    dateOfBirthForDisplay,
                    addressForDisplay2,
                    addressForDisplay3,
                    version != null,
                    address != null
            );
            return resultData;
        }
        return resultData;
    }

    @Override
    public final void onFailed(ResultEvent event) {
        // Failures are not handled here; the event goes straight to the dispatcher's onError.
        dispatcher.onError(event);
    }

    @Override
    public final Object prepare() {
        NfcCardReader pinStore = context.pinStore;
        HashMap<PinType, String> pins = pinStore.pins;
        CardResult cardResult;
        try {
            PinType pinType1 = PinType.DRIVERLICENSE_PIN1;
            String pin1Value = pins.get(pinType1);
            PinType pinType2 = PinType.DRIVERLICENSE_PIN2;
            // With neither PIN stored, the reader gets null for both. Otherwise it gets whatever
            // each lookup returns, so one PIN can still be null.
            if (pin1Value == null && pins.get(pinType2) == null) {
                cardResult = card.DriverLicenseReader.readCard(pinStore.intent, pinStore.timeout, pinStore.connectTimeout, pinStore.readTimeout, null, null);
            } else {
                cardResult = card.DriverLicenseReader.readCard(pinStore.intent, pinStore.timeout, pinStore.connectTimeout, pinStore.readTimeout, pins.get(pinType1), pins.get(pinType2));
            }
            int code = cardResult.code;
            // A zero code, or any code isCardError does not flag, resets the pin store. A card
            // error calls clearPins instead. The CardResult is returned in both cases.
            if (code == 0 || !NfcCardReader.isCardError(code)) {
                pinStore.reset();
                return cardResult;
            }
            pinStore.clearPins();
            return cardResult;
        } catch (Exception e) {
            e.toString();
            pinStore.reset();
            StringBuilder sb = new StringBuilder();
            Map codes = CardResultCodes.codes;
            MyNumberCardUtil.appendHeader(sb);
            sb.append(MyNumberCardUtil.describeException(e, e.toString()));
            cardResult = new CardResult(99999, null, null, null, null, null, null, null, null);
            return cardResult;
        }
    }

    @Override
    public final void onSucceeded(Object result) {
        // The result must be the DriverLicenseData returned by process, or the cast throws
        // ClassCastException.
        DriverLicenseData resultData = (DriverLicenseData) result;
        dispatcher.onSuccess(resultData);
    }

    /**
     * Both collaborators are stored as given, and every callback reads them later.
     */
    public ResultMapper(NfcChipReader lVar, Dispatcher dispatcher) {
        this.context = lVar;
        this.dispatcher = dispatcher;
    }
}
