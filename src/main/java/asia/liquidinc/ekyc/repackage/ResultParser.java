/*
 * Converts the raw byte fields of a CardRequest into a CardResponse. Head and tail pairs are
 * Base64-encoded with flag 2 and joined only when both parts are non-empty, and the third value
 * joins a plain block with a keyed decoded block. The image goes through ImageConverter.convert,
 * and the two binary fields are passed through. When basic info is requested, the method also
 * parses the name, address, extra text and sex code, and validates the birth date strictly before
 * attaching them.
 */
package asia.liquidinc.ekyc.repackage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import text.StringHasher;
import codec.Base64Codec;
import app.nfc.apdu.MyNumberCardUtil;
import nfccard.CardRequest;

public final class ResultParser {
    public final ImageConverter imageConverter;

    public ResultParser(ImageConverter imageConverter) {
        this.imageConverter = imageConverter;
    }

    /**
     * When withBasicInfo is false only the card values and images are filled in. When true, basic info is
     * added and the birth date is checked.
     */
    public final CardResponse parse(CardRequest cardRequest, boolean withBasicInfo) throws ChipDataException, CardReadException {
        // Throws CardReadException when the image conversion fails. Throws ChipDataException when
        // basic info is requested and the birth date is missing or is not a valid yyyyMMdd date.
        String firstHead;
        String firstTail;
        byte[] firstHeadBytes = cardRequest.firstHead;
        if (firstHeadBytes != null) {
            firstHead = Base64Codec.encode(2, firstHeadBytes);
        } else {
            firstHead = null;
        }
        byte[] firstTailBytes = cardRequest.firstTail;
        if (firstTailBytes != null) {
            firstTail = Base64Codec.encode(2, firstTailBytes);
        } else {
            firstTail = null;
        }
        // A joined value needs both halves present and non-empty; otherwise the whole value is
        // null rather than half a value.
        String firstValue = (firstHead == null || firstTail == null || firstHead.isEmpty() || firstTail.isEmpty()) ? null : MyNumberCardUtil.join(firstHead, firstTail);
        byte[] secondHeadBytes = cardRequest.secondHead;
        String secondHead = null;
        if (secondHeadBytes != null) {
            secondHead = Base64Codec.encode(2, secondHeadBytes);
        }
        byte[] secondTailBytes = cardRequest.secondTail;
        String secondTail = null;
        if (secondTailBytes != null) {
            secondTail = Base64Codec.encode(2, secondTailBytes);
        }
        String secondValue = (secondHead == null || secondTail == null || secondHead.isEmpty() || secondTail.isEmpty()) ? null : MyNumberCardUtil.join(secondHead, secondTail);
        byte[] plainBlock = cardRequest.plainBlock;
        String plainText = null;
        if (plainBlock != null) {
            // The plain block is decoded with a null key, and the bytes of the resulting text are
            // Base64-encoded.
            plainText = Base64Codec.encode(2, MyNumberCardUtil.decode(plainBlock, null).getBytes());
        }
        byte[] encodedBlock = cardRequest.encodedBlock;
        byte[] blockKey;
        String decodedText = null;
        // The encoded block is decoded only when its key is present too. Otherwise decodedText
        // stays null and thirdValue becomes null.
        if (encodedBlock != null && (blockKey = cardRequest.blockKey) != null) {
            decodedText = Base64Codec.encode(2, MyNumberCardUtil.decode(encodedBlock, blockKey).getBytes());
        }
        String thirdValue = (plainText == null || decodedText == null || plainText.isEmpty() || decodedText.isEmpty()) ? null : MyNumberCardUtil.join(plainText, decodedText);
        byte[] extraBytes = cardRequest.extraText;
        // Parsed here for the response and parsed again later for basic info.
        String extraText = extraBytes != null ? (String) MyNumberCardUtil.parse(extraBytes) : null;
        byte[] image;
        try {
            byte[] imageBytes = cardRequest.image;
            byte[] source = imageBytes != null ? imageBytes : null;
            // A null image reaches convert as null. A FeeCategories failure becomes a
            // CardReadException that carries only its message.
            image = ImageConverter.convert(source);
        } catch (FeeCategories e) {
            throw new CardReadException(e.getMessage());
        }
        byte[] firstBinaryBytes = cardRequest.firstBinary;
        byte[] firstBinary = firstBinaryBytes != null ? firstBinaryBytes : null;
        byte[] secondBinaryBytes = cardRequest.secondBinary;
        CardResponse response = new CardResponse(firstValue, secondValue, thirdValue, extraText, image, firstBinary, secondBinaryBytes != null ? secondBinaryBytes : null);
        // Without withBasicInfo, basicInfo is not set here.
        if (!withBasicInfo) {
            return response;
        }
        byte[] nameBytes = cardRequest.name;
        // The name and address are normalized; the birth date, extra text and sex code are not.
        String name = TextNormalizer.normalize(nameBytes != null ? (String) MyNumberCardUtil.parse(nameBytes) : null);
        byte[] birthDateBytes = cardRequest.birthDate;
        String birthDate = birthDateBytes != null ? (String) MyNumberCardUtil.parse(birthDateBytes) : null;
        // A missing birth date fails the whole parse, even though the card fields above were
        // already read.
        if (birthDate == null) {
            throw new ChipDataException(StringHasher.concat("Invalid date string : ", birthDate));
        }
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            // Non-lenient parsing rejects values such as month 13 or day 32 instead of rolling
            // them into a later date.
            dateFormat.setLenient(false);
            dateFormat.parse(birthDate);
        } catch (ParseException unused) {
            throw new ChipDataException(StringHasher.concat("Invalid date string : ", birthDate));
        }
        byte[] addressBytes = cardRequest.address;
        String address = TextNormalizer.normalize(addressBytes != null ? (String) MyNumberCardUtil.parse(addressBytes) : null);
        byte[] extraBytes2 = cardRequest.extraText;
        String extraText2 = extraBytes2 != null ? (String) MyNumberCardUtil.parse(extraBytes2) : null;
        byte[] sexBytes = cardRequest.sex;
        String sexCode = sexBytes != null ? (String) MyNumberCardUtil.parse(sexBytes) : null;
        // The codes "1", "2" and "3" map to 1, 2 and 3; anything else, including null, maps to 0.
        int sex = "1".equals(sexCode) ? 1 : "2".equals(sexCode) ? 2 : "3".equals(sexCode) ? 3 : 0;
        // basicInfo is set only on this path.
        response.basicInfo = new BasicInfo(name, birthDate, address, extraText2, sex);
        return response;
    }
}
