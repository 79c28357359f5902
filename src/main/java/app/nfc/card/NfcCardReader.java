/*
 * Drives Android NFC sessions with several card applications over IsoDep: it sends command APDUs,
 * checks their status words, reads binary files in blocks and turns the responses into result DTOs
 * or ENinshoCardException. Static helpers set up foreground dispatch, take the Tag from an NFC
 * intent, connect, transceive and build PIN-verify and authentication commands. The static
 * activeIsoDep carries one open connection between calls, so readFaceAfter, readFaceHojo and
 * readKenmenJikoKihonYonJoho only work after an entry method such as readFaceData has left a
 * session open. Read data is split by parseTlvMap and decoded field by field through tag tables
 * into LicenseDto or ResidenceDto.
 */
package app.nfc.card;

import json.JsonConverter;

import android.util.Base64;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcB;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.spec.SecretKeySpec;

import jp.co.pelvaza.en.ap.card.dto.NfcFaceAfterOutDto;
import jp.co.pelvaza.en.ap.card.dto.NfcFaceAppOutDto;
import jp.co.pelvaza.en.ap.card.dto.NfcFaceHojoOutDto;
import jp.co.pelvaza.en.ap.card.dto.NfcFaceOutDto;
import jp.co.pelvaza.en.ap.card.dto.NfcJpkiBulkOutDto;
import jp.co.pelvaza.en.ap.card.dto.NfcJpkiOutDto;
import jp.co.pelvaza.en.ap.card.exception.ENinshoCardException;
import jp.co.pelvaza.en.ap.card.exception.ENinshoCardExceptionType;
import jp.co.pelvaza.en.ap.card.logic.entity.BasicDataDto;
import jp.co.pelvaza.en.ap.card.logic.entity.DataToSignAdd;
import jp.co.pelvaza.en.ap.card.logic.entity.DataToSignMn;
import jp.co.pelvaza.en.ap.card.logic.entity.DataToSignMnAdd;
import jp.co.pelvaza.en.ap.logic.ConvertLogic;
import jp.co.pelvaza.en.ap.model.KenmenJikoKihonYonJoho;
import jp.co.pelvaza.en.ap.model.SigningData;

import cardinfo.ContentItem;
import cardinfo.LicenseDto;
import cardinfo.ResidenceDto;
import cardinfo.SignatureItem;

import card.codec.CardDataUtil;
import card.codec.CardUtil;

/**
 * Instances carry only the two helper objects; the connection lives in the static activeIsoDep, so
 * every instance and thread works on the same card session and the entry methods replace it on
 * each call.
 */
public final class NfcCardReader {

  /**
   * Handed to enableForegroundDispatch together with techLists; this filter matches
   * NDEF-discovered intents of any MIME type.
   */
  public static final IntentFilter[] discoveryFilters = {
       IntentFilter.create(NfcAdapter.ACTION_NDEF_DISCOVERED, "*/*")
       } ;

  /**
   * Each inner array is one technology set, and a tag matches when it supports every entry of any
   * one set, so a tag offering either NfcB or IsoDep is dispatched to the activity.
   */
  public static final String[][] techLists = new String[][] {
       new String[] { NfcB.class.getName() } ,
       new String[] { IsoDep.class.getName()} } ;

  /**
   * Raw command APDUs sent unchanged: faceAid is the first command of readFaceData and
   * readFaceDataAlt, and jpkiAid the first of each JPKI read. defaultFile is the read template
   * passed to readBinary, which writes block offsets into its bytes 2 and 3 in place, so the
   * shared static array keeps the last offset written; each mode-3 read rewrites them before every
   * send.
   */
  public static final byte[] faceAid = {};
  public static final byte[] jpkiAid = {};
  public static final byte[] defaultFile = {};

  /**
   * Shared connection set by every method that takes an Intent and reused by the follow-up reads
   * that take none. Only readFaceAfter resets it to null, and a new entry call overwrites it
   * without closing the earlier connection.
   */
  public static IsoDep activeIsoDep = null;
  /**
   * Single generator for all challenges: generateSeed supplies 256 bytes in readFaceAppData and 32
   * bytes in the other random-challenge checks, and nextBytes fills the residence-card
   * mutual-authentication randoms.
   */
  public static final SecureRandom secureRandom = new SecureRandom();

  /**
   * License card commands: licenseAid and licenseDf are sent whole as selects, licenseDf2 opens
   * the picture part, and licenseDataFile is the read template whose offset bytes readBinary
   * overwrites.
   */
  public static final byte[] licenseAid = {};
  public static final byte[] licenseDf = {};
  public static final byte[] licenseDf2 = {};
  public static final byte[] licenseDataFile = {};
  /**
   * challengeCommand asks the residence card for its random; secureHeader starts the
   * mutual-authentication command built by buildMutualAuthApdu; verifyPinHeader and pinDataHeader
   * frame the encrypted PIN in readResidenceCard.
   */
  public static final byte[] challengeCommand = {};
  public static final byte[] secureHeader = {};
  public static final byte[] verifyPinHeader = {};
  public static final byte[] pinDataHeader = {};
  /**
   * Residence card commands: the DF selects and the EF selects are sent whole; the arrays ending
   * in Read are templates for readBinaryDecrypted (13 bytes, front and picture) and
   * readBinaryChunked (7 bytes, content and signature), which copy them before changing offsets.
   */
  public static final byte[] residenceDf1 = {};
  public static final byte[] residenceDf2 = {};
  public static final byte[] residenceDf3 = {};
  public static final byte[] residenceContent1Ef = {};
  public static final byte[] residenceSignEf = {};
  public static final byte[] residenceContent2Read = {};
  public static final byte[] residenceSignRead = {};
  public static final byte[] residenceContent1Read = {};
  public static final byte[] residenceFrontRead = {};
  public static final byte[] residencePictureRead = {};
  /**
   * First command of readFaceAppData; a failing status becomes CARD_FACEAPP_AIDERROR.
   */
  public static final byte[] faceAppAid = {};

  public final CardDataUtil cryptoHelper = new CardDataUtil();
  /**
   * Instance helper for status-word checks, public-key building, certificate verification and
   * retail MAC; checkStatus is given the exception type for its step, while isSuccess returns a
   * flag the caller acts on.
   */
  public final CardUtil apduCrypto = new CardUtil();

  /**
   * Tag table for the first license content file in readLicense. Keys are two hex digits parsed
   * with Integer.parseInt(key, 16), so "11" selects TLV tag 0x11 (17). "HEX" takes the first value
   * byte, "0201" decodes ISO-2022-JP and "0208" goes through CardDataUtil.decodeCodes. A map holds
   * one entry per key, so a later put with a key already present replaces the type stored before.
   */
  public static ConcurrentHashMap buildContent1Table() {
    ConcurrentHashMap map = new ConcurrentHashMap();
    map.put("11", "HEX");
    map.put("12", "0208");
    map.put("13", "0208");
    map.put("14", "0208");
    map.put("15", "0208");
    map.put("16", "0201");
    map.put("17", "0208");
    map.put("18", "0201");
    map.put("19", "0201");
    map.put("", "0208");
    map.put("", "0201");
    map.put("", "0208");
    map.put("", "0208");
    map.put("", "0208");
    map.put("", "0208");
    map.put("20", "0208");
    map.put("21", "0201");
    map.put("22", "0201");
    map.put("23", "0201");
    map.put("24", "0201");
    map.put("25", "0201");
    map.put("26", "0201");
    map.put("27", "0201");
    map.put("28", "0201");
    map.put("29", "0201");
    map.put("", "0201");
    map.put("", "0201");
    map.put("", "0201");
    map.put("", "0201");
    map.put("", "0201");
    map.put("", "0201");
    map.put("30", "0201");
    map.put("31", "0201");
    map.put("32", "0201");
    map.put("33", "0201");
    return map;
  }

  /**
   * Tag table for readLicenseContent1, tags 0x50 to 0x97. "HEX" keeps the first value byte;
   * "HEX+0208" drops the first value byte and decodes the rest with CardDataUtil.decodeCodes. A
   * new map is built on each call, so callers may sort or change it freely.
   */
  public static ConcurrentHashMap buildLicenseContentTable() {
    ConcurrentHashMap map = new ConcurrentHashMap();

    map.put("50", "HEX");
    map.put("51", "HEX+0208");
    map.put("52", "HEX+0208");
    map.put("53", "HEX+0208");
    map.put("54", "HEX+0208");
    map.put("55", "HEX+0208");
    map.put("56", "HEX+0208");
    map.put("57", "HEX+0208");
    map.put("58", "HEX+0208");
    map.put("59", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");

    map.put("60", "HEX+0208");
    map.put("61", "HEX+0208");
    map.put("62", "HEX+0208");
    map.put("63", "HEX+0208");
    map.put("64", "HEX+0208");
    map.put("65", "HEX+0208");
    map.put("66", "HEX+0208");
    map.put("67", "HEX+0208");
    map.put("68", "HEX+0208");
    map.put("69", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");

    map.put("70", "HEX+0208");
    map.put("71", "HEX+0208");
    map.put("72", "HEX+0208");
    map.put("73", "HEX+0208");
    map.put("74", "HEX+0208");
    map.put("75", "HEX+0208");
    map.put("76", "HEX+0208");
    map.put("77", "HEX+0208");
    map.put("78", "HEX+0208");
    map.put("79", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");

    map.put("80", "HEX+0208");
    map.put("81", "HEX+0208");
    map.put("82", "HEX+0208");
    map.put("83", "HEX+0208");
    map.put("84", "HEX+0208");
    map.put("85", "HEX+0208");
    map.put("86", "HEX+0208");
    map.put("87", "HEX+0208");
    map.put("88", "HEX+0208");
    map.put("89", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");

    map.put("90", "HEX+0208");
    map.put("91", "HEX+0208");
    map.put("92", "HEX+0208");
    map.put("93", "HEX+0208");
    map.put("94", "HEX+0208");
    map.put("95", "HEX+0208");
    map.put("96", "HEX+0208");
    map.put("97", "HEX+0208");

    return map;
  }

  // Parses a simple tag/length/value stream; stops at end of data or at tag 0x00 / 0xFF.
  public static ConcurrentHashMap parseTlvMap(byte[] data) {
    // Keys are Integer tag values and values the raw value bytes; a tag that occurs twice keeps
    // only its last value.
    ConcurrentHashMap tlvMap = new ConcurrentHashMap();
    try (ByteArrayInputStream bais = new ByteArrayInputStream(data)) {
      // Tags are one byte wide, and 0x00 or 0xFF in tag position is treated as filler that ends
      // the stream.
      int tag = bais.read();
      while (tag != -1 && tag != 0xFF && tag != 0x00) {
        // Length forms: 0x81 takes the next byte, 0x82 the next two big-endian, and any other byte
        // is the length itself. Example: 82 01 2C gives 0x012C = 300.
        int len = bais.read();
        if (len == 0x81) {
          len = (bais.read() & 0xFF);
        } else if (len == 0x82) {
          len = ((bais.read() << 8) | (bais.read() & 0xFF)) & 0xFFFF;
        }
        // read() returns -1 at end of stream, so data that stops right after a tag ends the parse
        // here instead of allocating a value.
        if (len < 0) {
          break;
        }
        byte[] value = new byte[len];
        // If the stream holds fewer than len bytes, read copies what is left and the tail of value
        // stays zero, so truncated data still yields an entry.
        bais.read(value, 0, len);
        tlvMap.put(Integer.valueOf(tag), value);
        tag = bais.read();
      }
    } catch (IOException e) {
      // keep partial result
    }
    return tlvMap;
  }

  /**
   * Tag table for readLicenseContent2: tag 0xAA is kept as its first byte and the remaining
   * entries use the "HEX+0208" decoding.
   */
  public static ConcurrentHashMap buildLicenseContent2Table() {
    ConcurrentHashMap map = new ConcurrentHashMap();
    map.put("AA", "HEX");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    map.put("", "HEX+0208");
    return map;
  }

  /**
   * Tag table for readLicenseSignature, which accepts only the "BINARY" and "0201" types and walks
   * the entries in map order without sorting.
   */
  public static ConcurrentHashMap buildSignatureTable() {
    ConcurrentHashMap map = new ConcurrentHashMap();
    map.put("", "BINARY");
    map.put("", "0201");
    map.put("", "0201");
    map.put("", "0201");
    map.put("", "0201");
    map.put("", "BINARY");
    return map;
  }

  /**
   * Checks run first, so a missing adapter gives CARD_NFC_NONFC and a switched-off one
   * CARD_NFC_NONNFC. Foreground dispatch is dropped only while the activity is finishing;
   * otherwise the call changes nothing.
   */
  public static void disableNfcDispatch(Activity activity) {
    NfcManager nfcManager = (NfcManager) activity.getSystemService(Context.NFC_SERVICE);
    NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();
    if (nfcAdapter == null) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_NONFC);
    }
    if (!nfcAdapter.isEnabled()) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_NONNFC);
    }
    if (activity.isFinishing()) {
        nfcAdapter.disableForegroundDispatch(activity);
    }
  }

  /**
   * Only IOException from close is swallowed. Error paths call this before throwing so the tag
   * connection is released even though the exception ends the flow.
   */
  public static void closeQuietly(IsoDep tech) {
    try {
      tech.close();
    } catch (IOException ignored) {
    }
  }

  /**
   * Stores decoded license text by tag text: 12 to 17, 20 and 21 set the matching text field,
   * while 18, 19 and 22 to 33 write nothing. readLicense calls it once per table key, so a tag
   * absent from the card still sets its field to the empty string.
   */
  public static void mapContentField(String sTagData, String sValue, LicenseDto dto) {
    if (sTagData.equals("12")) {
      dto.text12 = sValue;
    } else if (sTagData.equals("13")) {
      dto.text13 = sValue;
    } else if (sTagData.equals("14")) {
      dto.text14 = sValue;
    } else if (sTagData.equals("15")) {
      dto.text15 = sValue;
    } else if (sTagData.equals("16")) {
      dto.text16 = sValue;
    } else if (sTagData.equals("17")) {
      dto.text17 = sValue;
    } else if (!sTagData.equals("18") && !sTagData.equals("19") && !sTagData.equals("")) {
      if (sTagData.equals("")) {
        dto.extraText = sValue;
      } else if (!sTagData.equals("") && !sTagData.equals("") && !sTagData.equals("")
              && !sTagData.equals("")) {
        if (sTagData.equals("20")) {
          dto.text20 = sValue;
        } else if (sTagData.equals("21")) {
          dto.text21 = sValue;
        } else if (!sTagData.equals("22")
                && !sTagData.equals("23")
                && !sTagData.equals("24")
                && !sTagData.equals("25")
                && !sTagData.equals("26")
                && !sTagData.equals("27")
                && !sTagData.equals("28")
                && !sTagData.equals("29")
                && !sTagData.equals("")
                && !sTagData.equals("")
                && !sTagData.equals("")
                && !sTagData.equals("")
                && !sTagData.equals("")
                && !sTagData.equals("")
                && !sTagData.equals("30")
                && !sTagData.equals("31")
                && !sTagData.equals("32")
                && !sTagData.equals("33")) {
          sTagData.equals("41");
        }
      }
    }
  }

  public static byte[] emptyApdu(byte mode) {
    return new byte[] {};
  }

  /**
   * Every command goes through here except the block loops of readBinary. Status words are not
   * inspected; callers pass the result to checkStatus or isSuccess. On a lost tag or any other I/O
   * failure the connection is closed first, so the caller's exception leaves no open session.
   */
  public static byte[] transceiveApdu(IsoDep tech, byte[] command) {
      try {
          return tech.transceive(command);
      } catch (TagLostException e) {
          closeQuietly(tech);
          throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGWASLOST);
      } catch (IOException e) {
          closeQuietly(tech);
          throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_ERROR);
      }
  }

  /**
   * Each PIN character is upper-cased and narrowed to one byte, then framed as the ISO 7816 VERIFY
   * command 00 20 00 80 with Lc equal to the PIN length. Example: "ab12" becomes 00 20 00 80 04 41
   * 42 31 32. Characters above 0xFF lose their high bits in the cast.
   */
  public static byte[] buildPinVerifyApdu(String pin) {
      char[] pinChars = pin.toCharArray();
      byte[] pinBytes = new byte[pinChars.length];
      for (int i = 0; i < pinChars.length; i++) {
          pinBytes[i] = (byte) Character.toUpperCase(pinChars[i]);
      }
      ByteBuffer buffer = ByteBuffer.allocate(5 + pinBytes.length);
      buffer.put((byte) 0x00);
      buffer.put((byte) 0x20);
      buffer.put((byte) 0x00);
      buffer.put((byte) 0x80);
      buffer.put((byte) pinBytes.length);
      buffer.put(pinBytes);
      return buffer.array();
  }

  /**
   * Lays out secureHeader, one Lc byte, the cryptogram, the MAC and an empty trailer. Lc is the
   * low byte of the payload size: a 32-byte cryptogram with an 8-byte MAC gives Lc 0x28 (40).
   */
  public static byte[] buildMutualAuthApdu(byte[] cryptogram, byte[] mac) {
      byte[] payload = CardDataUtil.concat(cryptogram, mac);
      byte lengthByte = (byte) (payload.length & 0xFF);
      byte[] command = CardDataUtil.concat(
              CardDataUtil.concat(
                      CardDataUtil.concat(secureHeader, new byte[] { lengthByte }),
                      payload),
              new byte[] {});
      return command;
  }

  /**
   * Each failure has its own type: null intent, no action, an action other than NDEF, TECH or TAG
   * discovered, or no EXTRA_TAG parcel.
   */
  public static Tag extractTag(Intent intent) {
    if (intent == null) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGGETERROR);
    }
    String action = intent.getAction();
    if (action == null) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_NOINTENTACTION);
    }
    if (!NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
        && !NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
        && !NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_NOTNFCACTION);
    }
    Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
    if (tag == null) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGISNULL);
    }
    return tag;
  }

  /**
   * The PendingIntent targets the same activity class with FLAG_ACTIVITY_SINGLE_TOP, so a tap is
   * delivered to the running instance instead of a new one; it is mutable so the system can add
   * the tag extras that extractTag later reads.
   */
  public static void enableNfcForeground(Activity activity) {
    NfcManager nfcManager = (NfcManager) activity.getSystemService(Context.NFC_SERVICE);
    NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();
    if (nfcAdapter == null) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_NONFC);
    }
    if (!nfcAdapter.isEnabled()) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_NONNFC);
    }
    nfcAdapter.enableForegroundDispatch(
        activity,
        PendingIntent.getActivity(
            activity, 0,
            new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_MUTABLE),
        discoveryFilters,
        techLists);
  }

  /**
   * An already connected tag is left as is. A failed connect closes the tag and is reported as
   * CARD_NFC_TAGWASLOST, not as a generic I/O error.
   */
  public static void connectIfNeeded(IsoDep tech) {
    if (!tech.isConnected()) {
      try {
        tech.connect();
      } catch (IOException e) {
        closeQuietly(tech);
        throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGWASLOST);
      }
    }
  }

  /**
   * Sorts a decoded license value into LicenseDto by tag. Values of "50" and "AA" are only parsed
   * as hex, so a non-hex value throws NumberFormatException, which the content readers turn into
   * CARD_LICENSE_CODEEXCANGE_ERROR. The list fields must already exist; readLicense creates them
   * before any reader runs. The readers call this for every table key, so an absent tag still adds
   * an item with an empty value to its list.
   */
  public static void mapLicenseField(String sTagData, String sValue, LicenseDto dto) {
    if (sTagData.equals("50")) {
      if (!sValue.isEmpty()) {
        Integer.parseInt(sValue, 16);
      }
    } else if (sTagData.equals("51")
            || sTagData.equals("52")
            || sTagData.equals("53")
            || sTagData.equals("54")
            || sTagData.equals("55")
            || sTagData.equals("56")
            || sTagData.equals("57")
            || sTagData.equals("58")
            || sTagData.equals("59")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")) {
      // Values of 8 or more characters keep the text from index 7 on as the item value; shorter
      // ones give an empty value. Example: a 10-character value leaves its last 3 characters.
      ArrayList itemList = dto.signatureItems;
      SignatureItem item = new SignatureItem();
      item.value = "";
      if (sValue.length() >= 8) {
        new ConvertLogic().changeNumFullToHalf(sValue.substring(0, 7));
        item.value = sValue.substring(7);
      } else {
        item.value = "";
      }
      itemList.add(item);
    } else if (sTagData.equals("60")
            || sTagData.equals("61")
            || sTagData.equals("62")
            || sTagData.equals("63")
            || sTagData.equals("64")
            || sTagData.equals("65")
            || sTagData.equals("66")) {
      // Lists group tag ranges: 60–66 to items60, 67–69 to items67, 70–77 to items70, 78–79 to
      // items78, 80–87 to items80, 88–89 to items88 and 90–97 to items90; items follow the sorted
      // key order of the readers.
      dto.items60.add(new ContentItem(sValue));
    } else if (sTagData.equals("67")
            || sTagData.equals("68")
            || sTagData.equals("69")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")) {
      dto.items67.add(new ContentItem(sValue));
    } else if (sTagData.equals("70")
            || sTagData.equals("71")
            || sTagData.equals("72")
            || sTagData.equals("73")
            || sTagData.equals("74")
            || sTagData.equals("75")
            || sTagData.equals("76")
            || sTagData.equals("77")) {
      dto.items70.add(new ContentItem(sValue));
    } else if (sTagData.equals("78")
            || sTagData.equals("79")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")) {
      dto.items78.add(new ContentItem(sValue));
    } else if (sTagData.equals("80")
            || sTagData.equals("81")
            || sTagData.equals("82")
            || sTagData.equals("83")
            || sTagData.equals("84")
            || sTagData.equals("85")
            || sTagData.equals("86")
            || sTagData.equals("87")) {
      dto.items80.add(new ContentItem(sValue));
    } else if (sTagData.equals("88")
            || sTagData.equals("89")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")) {
      dto.items88.add(new ContentItem(sValue));
    } else if (sTagData.equals("90")
            || sTagData.equals("91")
            || sTagData.equals("92")
            || sTagData.equals("93")
            || sTagData.equals("94")
            || sTagData.equals("95")
            || sTagData.equals("96")
            || sTagData.equals("97")) {
      dto.items90.add(new ContentItem(sValue));
    } else if (sTagData.equals("AA")) {
      if (!sValue.isEmpty()) {
        Integer.parseInt(sValue, 16);
      }
    } else if (sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")
            || sTagData.equals("")) {
      dto.otherItems.add(new ContentItem(sValue));
    }
  }

  // Strips the leading byte of tag 0x86, decrypts the rest and drops the trailing zero padding and its marker byte.
  public final byte[] decryptSecureData(byte[] data, byte[] sessionKey) {
    // Tag 134 is 0x86. A value of only one byte leaves nothing to decrypt, so it is treated like a
    // missing value.
    byte[] encrypted = (byte[]) parseTlvMap(data).get(134);
    if (encrypted == null || encrypted.length == 1) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_RESIDENCE_READFRONTSIDE_NO_DATA_ERROR);
    }
    int cipherLength = encrypted.length - 1;
    // The first byte of the value is skipped and the remaining cipherLength bytes are decrypted
    // with triple DES under the session key.
    byte[] cipher = CardDataUtil.copyRange(encrypted, 1, cipherLength);
    byte[] plain = CardUtil.desEdeDecrypt(sessionKey, cipher);
    int end;
    // Scanning back past zero bytes stops at the padding marker, and copyRange keeps only the
    // bytes before it. Example: plaintext 41 42 80 00 00 stops at index 2 and returns 41 42.
    for (end = plain.length - 1; end >= 0 && plain[end] == 0; end--) {
    }
    return CardDataUtil.copyRange(plain, 0, end);
  }

  /**
   * Reads face-application data with the PIN. Order matters: select the application, check a
   * 12-byte token, verify the PIN, read the 568-byte public-key certificate, read the face-info
   * object, then check a signed random challenge against the key found in that object before
   * splitting out birth date, gender, name and address images, face image and validity date.
   * Besides transport failures, the connection is closed on a token or PIN failure and at the end
   * of success.
   */
  public final NfcFaceAppOutDto readFaceAppData(Intent intent, String authPin) {
    Tag tag = extractTag(intent);
    IsoDep tech;
    try {
      // Overwrites the shared session; an earlier connection in activeIsoDep is not closed here.
      tech = activeIsoDep = IsoDep.get(tag);
    } catch (Exception e) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGGETERROR);
    }
    connectIfNeeded(tech);
    // The 20000 ms timeout applies to every transceive of this session, including the long block
    // reads.
    activeIsoDep.setTimeout(20000);
    byte[] rsp = transceiveApdu(activeIsoDep, faceAppAid);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_FACEAPP_AIDERROR);
    rsp = transceiveApdu(activeIsoDep, emptyApdu((byte) 3));
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_FACEAPP_READTOKENERROR);
    // Mode 1 is a single read command, returning the first 12 response bytes.
    byte[] token = readBinary(activeIsoDep, licenseDataFile, 12,
            ENinshoCardExceptionType.CARD_FACEAPP_READTOKENERROR, 1);
    byte[] tokenTag = {-33, 49};
    // The token must carry DF 31 at bytes 5 and 6 (-33 is 0xDF, 49 is 0x31) and the value 6 at
    // byte 8.
    if (token[5] != tokenTag[0] || token[6] != tokenTag[1] || token[8] != 6) {
      closeQuietly(activeIsoDep);
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_TOKENERROR);
    }
    apduCrypto.checkStatus(transceiveApdu(activeIsoDep, emptyApdu((byte) 18)),
            ENinshoCardExceptionType.CARD_FACEAPP_SELECTPWERROR);
    // A failed verify closes the connection before checkFaceAppStatus turns the status word into
    // the matching exception.
    byte[] pinRsp = transceiveApdu(activeIsoDep, buildPinVerifyApdu(authPin));
    if (!apduCrypto.isSuccess(pinRsp)) {
      closeQuietly(activeIsoDep);
      CardUtil.checkFaceAppStatus(pinRsp);
      throw null;
    }
    apduCrypto.checkStatus(transceiveApdu(activeIsoDep, emptyApdu((byte) 4)),
            ENinshoCardExceptionType.CARD_FACEAPP_SELECTPUBKEYERROR);
    byte[] pkCertificate = readBinary(activeIsoDep, licenseDataFile, 568,
            ENinshoCardExceptionType.CARD_FACEAPP_READPUBKEYERROR, 3);
    rsp = transceiveApdu(activeIsoDep, emptyApdu((byte) 2));
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_FACEAPP_SELECTFACEAPPERROR);
    // Reads only the first 5 bytes to learn the object length stored at offset 2; a zero length is
    // rejected before any full read.
    int infoLength = CardUtil.readLength(2, readBinary(activeIsoDep, licenseDataFile, 5,
            ENinshoCardExceptionType.CARD_FACEAPP_READFACEAPPERROR, 3));
    if (infoLength == 0) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_KENMENJIKOINFOSIZEERROR);
    }
    int readMode;
    // readMode doubles as the size of the length field counted in totalLength: objects over 256
    // bytes are read with the block loop (mode 3) and a 3-byte field, smaller ones in one read
    // (mode 1) with a 1-byte field.
    if (infoLength > 256) {
      readMode = 3;
    } else {
      readMode = 1;
    }
    // Adds the 2 tag bytes. Example: infoLength 200 gives 1 + 2 + 200 = 203; infoLength 1000 gives
    // 3 + 2 + 1000 = 1005.
    int totalLength = readMode + 2 + infoLength;
    apduCrypto.checkStatus(transceiveApdu(activeIsoDep, emptyApdu((byte) 2)),
            ENinshoCardExceptionType.CARD_FACEAPP_SELECTFACEAPPERROR);
    byte[] faceInfo = readBinary(activeIsoDep, licenseDataFile, totalLength,
            ENinshoCardExceptionType.CARD_FACEAPP_READFACEAPPERROR, readMode);
    // The inner key object sits at a fixed place: tag DF 24 at bytes 41–42 (36 is 0x24), its
    // length read from byte 43 and the key bytes from byte 46; fewer than 46 bytes cannot hold
    // that layout.
    if (faceInfo.length < 46 || faceInfo[41] != -33 || faceInfo[42] != 36) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_GETINNERKEYERROR);
    }
    int keyLength = CardUtil.readLength(43, faceInfo);
    byte[] keyBuffer = new byte[keyLength];
    byte[] innerKey = Arrays.copyOfRange(faceInfo, 46, keyLength + 46);
    // 256 random bytes go into buildRandomAuthApdu, which sends only their SHA-256 digest; the
    // response minus its two status bytes is RSA-decrypted with the key from faceInfo and must
    // pass verifyHashSuffix against the same random data.
    byte[] randomData = secureRandom.generateSeed(256);
    byte[] encRsp = transceiveApdu(activeIsoDep, buildRandomAuthApdu(randomData));
    apduCrypto.checkStatus(encRsp, ENinshoCardExceptionType.CARD_FACEAPP_ENCRYPTRAMDOMERROR);
    byte[] encrypted = Arrays.copyOfRange(encRsp, 0, encRsp.length - 2);
    if (!CardUtil.verifyHashSuffix(randomData,
            CardUtil.rsaDecrypt(apduCrypto.buildPublicKey(innerKey), encrypted))) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_INNERCERTERROR);
    }
    NfcFaceAppOutDto dto = new NfcFaceAppOutDto();
    dto.setPkCertificate(pkCertificate);
    dto.setNfcFaceInfoData(faceInfo);
    try {
      if (dto.getNfcFaceInfoData() != null) {
        byte[] nfcFaceInfoData = dto.getNfcFaceInfoData();
        // Each field is located through a 16-bit big-endian pointer in the header: bytes 8–9 birth
        // date, 10–11 gender, 14–15 name, 16–17 address, 18–19 face, 22–23 validity. Masking with
        // 0xff00 undoes sign extension, so bytes 81 20 give 0x8120, not a negative offset.
        int birthOffset = (nfcFaceInfoData[8] << 8 & 0xff00) + (nfcFaceInfoData[9] & 0xff);
        // Each pointer must land on its tag: DF 22 birth, DF 23 gender, DF 25 name, DF 26 address,
        // DF 27 face and DF 29 validity; a miss raises that field's own DIVIDE error.
        if (nfcFaceInfoData[birthOffset] != -33 || nfcFaceInfoData[birthOffset + 1] != 34) {
          throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_DIVIDEBIRTHERROR);
        }
        Object[] birthDigits = new Object[8];
        // Text fields read their length at offset+2 and their data from offset+3; the name,
        // address and face images instead start at offset+5.
        byte[] birthBytes = Arrays.copyOfRange(nfcFaceInfoData, birthOffset + 3,
                CardUtil.readLength(birthOffset + 2, nfcFaceInfoData) + birthOffset + 3);
        // Only the low nibble of each of the first 8 bytes is kept, so ASCII digits map to their
        // values: 0x31 gives 1. The eight digits are then formatted into birthSeireki.
        birthDigits[0] = birthBytes[0] & 0xf;
        birthDigits[1] = birthBytes[1] & 0xf;
        birthDigits[2] = birthBytes[2] & 0xf;
        birthDigits[3] = birthBytes[3] & 0xf;
        birthDigits[4] = birthBytes[4] & 0xf;
        birthDigits[5] = birthBytes[5] & 0xf;
        birthDigits[6] = birthBytes[6] & 0xf;
        birthDigits[7] = birthBytes[7] & 0xf;
        dto.setBirthSeireki(String.format("", birthDigits));
        int genderOffset = (nfcFaceInfoData[10] << 8 & 0xff00) + (nfcFaceInfoData[11] & 0xff);
        if (nfcFaceInfoData[genderOffset] != -33 || nfcFaceInfoData[genderOffset + 1] != 35) {
          throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_DIVIDEGENDERERROR);
        }
        dto.setSeibetsu(String.format("",
                Integer.valueOf(Arrays.copyOfRange(nfcFaceInfoData, genderOffset + 3,
                CardUtil.readLength(genderOffset + 2, nfcFaceInfoData) + genderOffset + 3)[0] & 0xf)));
        int nameOffset = (nfcFaceInfoData[14] << 8 & 0xff00) + (nfcFaceInfoData[15] & 0xff);
        if (nfcFaceInfoData[nameOffset] != -33 || nfcFaceInfoData[nameOffset + 1] != 37) {
          throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_DIVIDENAMEERROR);
        }
        dto.setNamePic(Arrays.copyOfRange(nfcFaceInfoData, nameOffset + 5,
                CardUtil.readLength(nameOffset + 2, nfcFaceInfoData) + nameOffset + 5));
        int addressOffset = (nfcFaceInfoData[16] << 8 & 0xff00) + (nfcFaceInfoData[17] & 0xff);
        if (nfcFaceInfoData[addressOffset] != -33 || nfcFaceInfoData[addressOffset + 1] != 38) {
          throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_DIVIDEADDRESSERROR);
        }
        dto.setAddressPic(Arrays.copyOfRange(nfcFaceInfoData, addressOffset + 5,
                CardUtil.readLength(addressOffset + 2, nfcFaceInfoData) + addressOffset + 5));
        int faceOffset = (nfcFaceInfoData[18] << 8 & 0xff00) + (nfcFaceInfoData[19] & 0xff);
        if (nfcFaceInfoData[faceOffset] != -33 || nfcFaceInfoData[faceOffset + 1] != 39) {
          throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_DIVIDEFACEERROR);
        }
        dto.setFacePic(Arrays.copyOfRange(nfcFaceInfoData, faceOffset + 5,
                CardUtil.readLength(faceOffset + 2, nfcFaceInfoData) + faceOffset + 5));
        int limitOffset = (nfcFaceInfoData[22] << 8 & 0xff00) + (nfcFaceInfoData[23] & 0xff);
        if (nfcFaceInfoData[limitOffset] != -33 || nfcFaceInfoData[limitOffset + 1] != 41) {
          throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_DIVIDELIMITERROR);
        }
        Object[] limitDigits = new Object[8];
        byte[] limitBytes = Arrays.copyOfRange(nfcFaceInfoData, limitOffset + 3,
                CardUtil.readLength(limitOffset + 2, nfcFaceInfoData) + limitOffset + 3);
        limitDigits[0] = limitBytes[0] & 0xf;
        limitDigits[1] = limitBytes[1] & 0xf;
        limitDigits[2] = limitBytes[2] & 0xf;
        limitDigits[3] = limitBytes[3] & 0xf;
        limitDigits[4] = limitBytes[4] & 0xf;
        limitDigits[5] = limitBytes[5] & 0xf;
        limitDigits[6] = limitBytes[6] & 0xf;
        limitDigits[7] = limitBytes[7] & 0xf;
        dto.setValiPeriodSeireki(String.format("", limitDigits));
      }
    } catch (ENinshoCardException e) {
      throw e;
    } catch (Exception e) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_DIVIDEDATAERROR);
    }
    // Closes the session on success; activeIsoDep still refers to the closed connection
    // afterwards.
    closeQuietly(activeIsoDep);
    return dto;
  }

  /**
   * Reads and decodes the 640-byte license content file on the session readLicense opened and
   * unlocked; it selects licenseDf and then the file before reading, so it can run after any other
   * selection.
   */
  public final void readLicenseContent1(LicenseDto dto) {
    try {
      byte[] cmd = licenseDf;
      byte[] rsp = transceiveApdu(activeIsoDep, cmd);
      apduCrypto.checkStatus(rsp,
              ENinshoCardExceptionType.CARD_LICENSE_CONTENTMODIFY1_SELECT_FILE_DF1_FAILD);

      cmd = emptyApdu((byte) 4);
      rsp = transceiveApdu(activeIsoDep, cmd);
      apduCrypto.checkStatus(rsp,
              ENinshoCardExceptionType.CARD_LICENSE_CONTENTMODIFY1_SELECT_FILE_EF_FAILD);

      byte[] content1Raw = readBinary(
              activeIsoDep,
              licenseDataFile,
              640,
              ENinshoCardExceptionType.CARD_LICENSE_CONTENTMODIFY1_GETDATA_FAILD,
              3);

      if (content1Raw == null || content1Raw.length <= 2) {
        throw new ENinshoCardException(
                ENinshoCardExceptionType.CARD_LICENSE_CONTENTMODIFY1_GETDATA_FAILD);
      }

      // Keys are sorted as strings, which for these two-hex-digit tags is also tag order, so
      // values reach the DTO lists in tag order.
      ConcurrentHashMap map = parseTlvMap(content1Raw);
      Map tag_to_type = buildLicenseContentTable();
      Object[] keys = tag_to_type.keySet().toArray();
      Arrays.sort(keys);
      for (int i = 0; i < keys.length; i++) {
        String tagText = (String) keys[i];
        String valueType = (String) tag_to_type.get(tagText);
        // A table type other than "HEX" or "HEX+0208" stops the read with DATA_IS_OUFOFDEFINED
        // rather than being skipped.
        if (!valueType.equals("HEX") && !valueType.equals("HEX+0208")) {
          throw new ENinshoCardException(
                  ENinshoCardExceptionType.CARD_LICENSE_CONTENTMODIFY1_DATA_IS_OUFOFDEFINED);
        }

        String value = "";
        // A tag missing from the file leaves value empty, yet mapLicenseField is still called for
        // it.
        byte[] valueBytes = (byte[]) map.get(Integer.parseInt(tagText, 16));
        if (valueBytes != null) {
          if (valueType.equals("HEX")) {
            value = String.format("", Byte.valueOf(valueBytes[0]));
          } else if (valueType.equals("HEX+0208")) {
            // Drops the leading byte before decoding; a zero-length value makes the array size -1
            // and throws, which ends as CARD_LICENSE_CODEEXCANGE_ERROR.
            byte[] kanjiBytes = new byte[valueBytes.length - 1];
            System.arraycopy(valueBytes, 1, kanjiBytes, 0, valueBytes.length - 1);
            value = CardDataUtil.decodeCodes(kanjiBytes);
          }
        }
        mapLicenseField(tagText, value, dto);
      }

    } catch (ENinshoCardException ex) {
      throw ex;
    } catch (RuntimeException ex) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_LICENSE_CODEEXCANGE_ERROR;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(), ex.getMessage(),
              type.getMsg());
    }
  }

  /**
   * Frames data as a command: 4 header bytes from fillingData, the length field from
   * CardUtil.encodeLength, the data and a trailing 0x00. The array is sized header + length field
   * + data + 1, so 51 data bytes with a one-byte length field give 57 bytes.
   */
  public final byte[] wrapSecureMessage(byte[] data) {
    byte[] fillingData = {};
    byte[] encodedLength = CardUtil.encodeLength(data);
    byte[] restData = {(byte) 0};
    byte[] wrappedMessage = new byte[encodedLength.length + 4 + data.length + 1];

    System.arraycopy(fillingData, 0, wrappedMessage, 0, 4);

    System.arraycopy(encodedLength, 0, wrappedMessage, 4, encodedLength.length);

    int pos = encodedLength.length + 4;

    System.arraycopy(data, 0, wrappedMessage, pos, data.length);

    System.arraycopy(restData, 0, wrappedMessage, pos + data.length, 1);

    return wrappedMessage;
  }

  /**
   * Reads face-application data behind the PIN: select, check the 31-byte basic file with
   * isFaceCertificate, verify the PIN, then read the 537-byte inner-key file and the 568-byte
   * certificate and extract the certificate data. The session is left open on success for
   * readFaceAfter or readFaceHojo to continue with.
   */
  public final NfcFaceOutDto readFaceData(Intent intent, String authPin) {
    Tag tag = extractTag(intent);
    IsoDep tech;
    try {
      tech = IsoDep.get(tag);
      activeIsoDep = tech;
    } catch (Exception e) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGGETERROR);
    }
    // IsoDep.get returns null for a tag without IsoDep support, which is reported like a failed
    // lookup.
    if (tech == null) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGGETERROR);
    }
    connectIfNeeded(tech);
    activeIsoDep.setTimeout(20000);
    byte[] rsp2 = transceiveApdu(activeIsoDep, faceAid);
    apduCrypto.checkStatus(rsp2, ENinshoCardExceptionType.CARD_FACE_AIDERROR);
    byte[] rsp3 = transceiveApdu(activeIsoDep, emptyApdu((byte) 5));
    apduCrypto.checkStatus(rsp3, ENinshoCardExceptionType.CARD_FACE_SELECTAPBASICERROR);
    byte[] bArr = defaultFile;
    // A basic file that isFaceCertificate rejects closes the session and ends with
    // CARD_FACE_VERSIONERROR.
    if (!CardUtil.isFaceCertificate(readBinary(
        activeIsoDep, bArr, 31,
        ENinshoCardExceptionType.CARD_FACE_READAPBASICERROR, 3))) {
      closeQuietly(activeIsoDep);
      throw new ENinshoCardException(
          ENinshoCardExceptionType.CARD_FACE_VERSIONERROR);
    }
    byte[] rsp4 = transceiveApdu(activeIsoDep, emptyApdu((byte) 17));
    apduCrypto.checkStatus(rsp4, ENinshoCardExceptionType.CARD_FACE_SELECTPWERROR);
    // On PIN failure the session is closed before checkFaceStatus maps the status word.
    byte[] rsp5 = transceiveApdu(activeIsoDep, buildPinVerifyApdu(authPin));
    if (!apduCrypto.isSuccess(rsp5)) {
      closeQuietly(activeIsoDep);
      CardUtil.checkFaceStatus(rsp5);
      throw null;
    }
    byte[] rsp6 = transceiveApdu(activeIsoDep, emptyApdu((byte) 7));
    apduCrypto.checkStatus(rsp6, ENinshoCardExceptionType.CARD_FACE_SELECTINNERKEYERROR);
    byte[] config = readBinary(
        activeIsoDep, bArr, 537,
        ENinshoCardExceptionType.CARD_FACE_READINNERKEYERROR, 3);
    byte[] rsp7 = transceiveApdu(activeIsoDep, emptyApdu((byte) 4));
    apduCrypto.checkStatus(rsp7, ENinshoCardExceptionType.CARD_FACE_SELECTCERTKEYERROR);
    byte[] cert = readBinary(
        activeIsoDep, bArr, 568, ENinshoCardExceptionType.CARD_FACE_READCERTKEYERROR, 3);
    // NfcFaceOutDto gets both the extracted certificate data and the raw 568 bytes.
    byte[] retBytes = CardUtil.extractCertData(cert);
    return new NfcFaceOutDto(retBytes, config, cert);
  }

  /**
   * Same flow as readLicenseContent1 for the 256-byte second content file, decoded with
   * buildLicenseContent2Table and reported with the CONTENTMODIFY2 error types.
   */
  public final void readLicenseContent2(LicenseDto dto) {
    try {
      byte[] cmd = licenseDf;
      byte[] rsp = transceiveApdu(activeIsoDep, cmd);
      apduCrypto.checkStatus(rsp,
              ENinshoCardExceptionType.CARD_LICENSE_CONTENTMODIFY2_SELECT_FILE_DF1_FAILD);

      cmd = emptyApdu((byte) 6);
      rsp = transceiveApdu(activeIsoDep, cmd);
      apduCrypto.checkStatus(rsp,
              ENinshoCardExceptionType.CARD_LICENSE_CONTENTMODIFY2_SELECT_FILE_EF_FAILD);

      byte[] content2Raw = readBinary(
              activeIsoDep,
              licenseDataFile,
              256,
              ENinshoCardExceptionType.CARD_LICENSE_CONTENTMODIFY2_GETDATA_FAILD,
              3);

      if (content2Raw == null || content2Raw.length <= 2) {
        throw new ENinshoCardException(
                ENinshoCardExceptionType.CARD_LICENSE_CONTENTMODIFY2_GETDATA_FAILD);
      }

      ConcurrentHashMap map = parseTlvMap(content2Raw);
      Map tag_to_type = buildLicenseContent2Table();
      Object[] keys = tag_to_type.keySet().toArray();
      Arrays.sort(keys);
      for (int i = 0; i < keys.length; i++) {
        String tagText = (String) keys[i];
        String valueType = (String) tag_to_type.get(tagText);
        if (!valueType.equals("HEX") && !valueType.equals("HEX+0208")) {
          throw new ENinshoCardException(
                  ENinshoCardExceptionType.CARD_LICENSE_CONTENTMODIFY2_DATA_IS_OUFOFDEFINED);
        }

        String value = "";
        byte[] valueBytes = (byte[]) map.get(Integer.parseInt(tagText, 16));
        if (valueBytes != null) {
          if (valueType.equals("HEX")) {
            value = String.format("", Byte.valueOf(valueBytes[0]));
          } else if (valueType.equals("HEX+0208")) {
            byte[] kanjiBytes = new byte[valueBytes.length - 1];
            System.arraycopy(valueBytes, 1, kanjiBytes, 0, valueBytes.length - 1);
            value = CardDataUtil.decodeCodes(kanjiBytes);
          }
        }
        mapLicenseField(tagText, value, dto);
      }

    } catch (ENinshoCardException ex) {
      throw ex;
    } catch (RuntimeException ex) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_LICENSE_CODEEXCANGE_ERROR;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(), ex.getMessage(),
              type.getMsg());
    }
  }

  /**
   * Same sequence as readFaceData, except that the PIN file is selected with mode 21 and a PIN
   * failure is mapped by checkFaceAppStatus; the session likewise stays open on success.
   */
  public final NfcFaceOutDto readFaceDataAlt(Intent intent, String authPin) {
    Tag tag = extractTag(intent);
    IsoDep tech;
    try {
      tech = IsoDep.get(tag);
      activeIsoDep = tech;
    } catch (Exception e) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGGETERROR);
    }
    if (tech == null) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGGETERROR);
    }
    connectIfNeeded(tech);
    activeIsoDep.setTimeout(20000);
    byte[] rsp2 = transceiveApdu(activeIsoDep, faceAid);
    apduCrypto.checkStatus(rsp2, ENinshoCardExceptionType.CARD_FACE_AIDERROR);
    byte[] rsp3 = transceiveApdu(activeIsoDep, emptyApdu((byte) 5));
    apduCrypto.checkStatus(rsp3, ENinshoCardExceptionType.CARD_FACE_SELECTAPBASICERROR);
    byte[] bArr = defaultFile;
    if (!CardUtil.isFaceCertificate(readBinary(
        activeIsoDep, bArr, 31,
        ENinshoCardExceptionType.CARD_FACE_READAPBASICERROR, 3))) {
      closeQuietly(activeIsoDep);
      throw new ENinshoCardException(
          ENinshoCardExceptionType.CARD_FACE_VERSIONERROR);
    }
    byte[] rsp4 = transceiveApdu(activeIsoDep, emptyApdu((byte) 21));
    apduCrypto.checkStatus(rsp4, ENinshoCardExceptionType.CARD_FACE_SELECTPWERROR);
    byte[] rsp5 = transceiveApdu(activeIsoDep, buildPinVerifyApdu(authPin));
    if (!apduCrypto.isSuccess(rsp5)) {
      closeQuietly(activeIsoDep);
      CardUtil.checkFaceAppStatus(rsp5);
      throw null;
    }
    byte[] rsp6 = transceiveApdu(activeIsoDep, emptyApdu((byte) 7));
    apduCrypto.checkStatus(rsp6, ENinshoCardExceptionType.CARD_FACE_SELECTINNERKEYERROR);
    byte[] config = readBinary(
        activeIsoDep, bArr, 537,
        ENinshoCardExceptionType.CARD_FACE_READINNERKEYERROR, 3);
    byte[] rsp7 = transceiveApdu(activeIsoDep, emptyApdu((byte) 4));
    apduCrypto.checkStatus(rsp7, ENinshoCardExceptionType.CARD_FACE_SELECTCERTKEYERROR);
    byte[] cert = readBinary(
        activeIsoDep, bArr, 568, ENinshoCardExceptionType.CARD_FACE_READCERTKEYERROR, 3);
    byte[] retBytes = CardUtil.extractCertData(cert);
    return new NfcFaceOutDto(retBytes, config, cert);
  }

  /**
   * Reads the 578-byte signature file on readLicense's session. Only "BINARY" and "0201" table
   * types are accepted, tags absent from the file are skipped, and the whole raw file, not the
   * parsed values, is copied into dto.signatureData.
   */
  public final void readLicenseSignature(LicenseDto dto) {
    try {
      byte[] cmd = licenseDf;
      byte[] rsp = transceiveApdu(activeIsoDep, cmd);
      apduCrypto.checkStatus(rsp,
              ENinshoCardExceptionType.CARD_LICENSE_READSIGNATURE_SELECT_FILE_DF1_FAILD);

      cmd = emptyApdu((byte) 7);
      rsp = transceiveApdu(activeIsoDep, cmd);
      apduCrypto.checkStatus(rsp,
              ENinshoCardExceptionType.CARD_LICENSE_READSIGNATURE_SELECT_FILE_EF_FAILD);

      byte[] signatureRaw = readBinary(
              activeIsoDep,
              licenseDataFile,
              578,
              ENinshoCardExceptionType.CARD_LICENSE_READSIGNATURE_GETDATA_FAILD,
              3);

      if (signatureRaw == null || signatureRaw.length <= 2) {
        throw new ENinshoCardException(
                ENinshoCardExceptionType.CARD_LICENSE_READSIGNATURE_GETDATA_FAILD);
      }

      ConcurrentHashMap map = parseTlvMap(signatureRaw);
      Map tag_to_type = buildSignatureTable();

      // Entries are walked in map order; unlike the content readers this loop does not sort keys.
      Set entrySet = tag_to_type.entrySet();
      for (Object element : entrySet) {
        Map.Entry entry = (Map.Entry) element;
        String tagText = (String) entry.getKey();
        String valueType = (String) entry.getValue();
        if (!valueType.equals("BINARY") && !valueType.equals("0201")) {
          throw new ENinshoCardException(
                  ENinshoCardExceptionType.CARD_LICENSE_READSIGNATURE_DATA_IS_OUFOFDEFINED);
        }

        // Keys are hex tag text; parseInt with radix 16 turns them into the Integer keys
        // parseTlvMap stored.
        byte[] rawValue = (byte[]) map.get(Integer.parseInt(tagText, 16));
        if (rawValue == null) {
          continue;
        }

        if (tagText.equals("")) {
          byte[] valueCopy = new byte[rawValue.length];
          System.arraycopy(rawValue, 0, valueCopy, 0, rawValue.length);
        } else if (tagText.equals("")) {
          new String(new String(rawValue, "ISO-2022-JP").getBytes("UTF-8"), "UTF-8");
        } else if (tagText.equals("")) {
          new String(new String(rawValue, "ISO-2022-JP").getBytes("UTF-8"), "UTF-8");
        } else if (tagText.equals("")) {
          new String(new String(rawValue, "ISO-2022-JP").getBytes("UTF-8"), "UTF-8");
        } else if (tagText.equals("")) {
          new String(new String(rawValue, "ISO-2022-JP").getBytes("UTF-8"), "UTF-8");
        } else if (tagText.equals("")) {
          byte[] valueCopy = new byte[rawValue.length];
          System.arraycopy(rawValue, 0, valueCopy, 0, rawValue.length);
        }
      }

      dto.signatureData = new byte[signatureRaw.length];
      System.arraycopy(signatureRaw, 0, dto.signatureData, 0, signatureRaw.length);

    } catch (UnsupportedEncodingException ex) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_LICENSE_READSIGNATURE_GETDATA_FAILD;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(), ex.getMessage(),
              type.getMsg());
    } catch (ENinshoCardException ex) {
      throw ex;
    }
  }

  /**
   * Continues the session readFaceData left open. It reads three files (P, Q and the RS
   * certificate block), checks RS against the CA key and the hashes it holds against P and Q, runs
   * a random challenge against the trust-service key, closes and clears the session, and encrypts
   * P, Q and RS with an AES key derived from a1AesKey and the session cookie.
   */
  public final NfcFaceAfterOutDto readFaceAfter(String cookie, byte[] a1AesKey, byte[] trustServicePublicKey,
          byte[] caPublicKey) {
    byte[] cmd = emptyApdu((byte) 1);
    byte[] rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_FACE_SELECTMNERROR);

    byte[] mrdataP = readBinary(
            activeIsoDep, defaultFile, 17,
            ENinshoCardExceptionType.CARD_FACE_READMNERROR, 1);

    // The user id is the 12 bytes at offsets 3–14 of P, decoded with the platform default charset.
    String userId = new String(Arrays.copyOfRange(mrdataP, 3, 15));

    cmd = emptyApdu((byte) 2);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_FACE_SELECTBASICDATAERROR);

    byte[] mrdataQFull = readBinary(
            activeIsoDep, defaultFile, 1024,
            ENinshoCardExceptionType.CARD_FACE_READBASICDATAERROR, 3);

    byte[] q3H = {(byte) 0xFF, (byte) 0x20};
    byte[] q23H = {(byte) 0xDF, (byte) 0x21};
    // q3Lc is the size of the length field at offset 2 and qTotal the full object size: tag (2) +
    // length field + content. Example: if the field is 82 03 00 and counts three bytes, qTotal =
    // 768 + 2 + 3 = 773.
    int q3Lc = CardUtil.lengthFieldSize(2, mrdataQFull);
    int qTotal = CardUtil.readLength(2, mrdataQFull) + 2 + q3Lc;

    // The object must start with FF 20, and the first inner tag right after the length field must
    // be DF 21; either mismatch gives CARD_FACE_CERTERROR.
    if (mrdataQFull[0] != q3H[0] || mrdataQFull[1] != q3H[1]
            || mrdataQFull[q3Lc + 2] != q23H[0] || mrdataQFull[q3Lc + 3] != q23H[1]) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_CERTERROR);
    }

    // The 16-bit value at q3Lc+5 and q3Lc+6 marks where the hashed part begins; mrdataQFixed runs
    // from there to the end of the object, while mrdataQ keeps the whole object.
    int offCertData = (mrdataQFull[q3Lc + 5] << 8) | (mrdataQFull[q3Lc + 6] & 0xFF);

    byte[] mrdataQ = Arrays.copyOfRange(mrdataQFull, 0, qTotal);
    byte[] mrdataQFixed = Arrays.copyOfRange(mrdataQFull, offCertData, qTotal);

    cmd = emptyApdu((byte) 3);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_FACE_SELECTMNBASICCERTERROR);

    byte[] mrdataRS = readBinary(
            activeIsoDep, defaultFile, 336,
            ENinshoCardExceptionType.CARD_FACE_READMNBASICCERTERROR, 3);

    // R = bytes 5..74, S = bytes 80..335
    byte[] r2H = {(byte) 0xDF, 0x31};
    byte[] r2CertPrivate = {(byte) 0xDF, 0x33};
    // R must start with DF 31 at bytes 5–6, and the signature block with DF 33 at bytes 75–76,
    // before R and S are cut out.
    if (mrdataRS[5] != r2H[0] || mrdataRS[6] != r2H[1]) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_CERTERROR);
    }
    byte[] mrdataR = Arrays.copyOfRange(mrdataRS, 5, 75);
    if (mrdataRS[75] != r2CertPrivate[0] || mrdataRS[76] != r2CertPrivate[1]) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_CERTERROR);
    }
    byte[] mrdataS = Arrays.copyOfRange(mrdataRS, 80, 336);

    // S is RSA-decrypted with the CA key, and the result must pass verifyHashSuffix against R.
    byte[] dec256S = CardUtil.rsaDecrypt(apduCrypto.buildPublicKey(caPublicKey), mrdataS);
    if (!CardUtil.verifyHashSuffix(mrdataR, dec256S)) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_CERTERROR);
    }

    // R holds two 32-byte SHA-256 values: bytes 3–34 for P and 38–69 for the fixed part of Q.
    byte[] hMem1 = Arrays.copyOfRange(mrdataR, 3, 35);
    byte[] hMem2 = Arrays.copyOfRange(mrdataR, 38, 70);

    byte[] sha1 = CardUtil.sha256(mrdataP);
    byte[] sha2 = CardUtil.sha256(mrdataQFixed);
    // Both hashes are compared in one loop, index by index, so the first differing byte decides
    // which error appears; at each index P is checked before Q.
    for (int bi = 0; bi < hMem1.length; bi++) {
      if (hMem1[bi] != sha1[bi]) {
        throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_CERTERROR2);
      }
      if (hMem2[bi] != sha2[bi]) {
        throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_CERTERROR3);
      }
    }

    // 32 fresh random bytes are sent as a challenge, and the answer decrypted with
    // trustServicePublicKey must match them.
    byte[] randomA2 = secureRandom.generateSeed(32);
    cmd = buildRandomAuthApdu(randomA2);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_FACE_ENCRYPTRAMDOMERROR);

    byte[] encryptedA2 = Arrays.copyOfRange(rsp, 0, rsp.length - 2);
    byte[] dec256A2 = CardUtil.rsaDecrypt(apduCrypto.buildPublicKey(trustServicePublicKey), encryptedA2);
    if (!CardUtil.verifyHashSuffix(randomA2, dec256A2)) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_INNERCERTERROR);
    }

    // Nulling activeIsoDep means any later follow-up read needs a new entry call first.
    closeQuietly(activeIsoDep);
    activeIsoDep = null;

    // The 40 characters after "JSESSIONID=" (11 characters) are Base64-encoded with flags 11, i.e.
    // URL_SAFE, NO_WRAP and NO_PADDING, and passed with a1AesKey to CardUtil.deriveAesKey. A
    // cookie without that name makes indexOf return -1, so characters 10–49 are used; a cookie too
    // short throws StringIndexOutOfBoundsException.
    SecretKeySpec aesKey = CardUtil.deriveAesKey(a1AesKey,
            Base64.encodeToString(
            cookie.substring(cookie.indexOf("JSESSIONID=") + 11, cookie.indexOf("JSESSIONID=") + 51)
            .getBytes(StandardCharsets.UTF_8), 11));
    // Each block is encrypted separately, so the returned DTO holds three ciphertexts next to
    // plain P and Q.
    byte[] encP = CardUtil.aesGcmEncrypt(aesKey, mrdataP);
    byte[] encQ = CardUtil.aesGcmEncrypt(aesKey, mrdataQ);
    byte[] encRS = CardUtil.aesGcmEncrypt(aesKey, mrdataRS);

    return new NfcFaceAfterOutDto(userId, mrdataP, mrdataQ, encP, encQ, encRS);
  }

  /**
   * Continues an open session: reads the 1024-byte basic data file, checks its header as
   * readFaceAfter does, extracts four tagged items DF 22 to DF 25 through their pointers, verifies
   * the fixed part against the certificate file with cardsidePubKey, then runs a random challenge
   * against authPublicKey. The session is closed, but activeIsoDep keeps the closed connection.
   */
  public final NfcFaceHojoOutDto readFaceHojo(byte[] authPublicKey, byte[] cardsidePubKey) {
    byte[] cmd = emptyApdu((byte) 2);
    byte[] rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_FACE_SELECTBASICDATAERROR);

    byte[] df01Full = readBinary(
        activeIsoDep, defaultFile, 1024,
        ENinshoCardExceptionType.CARD_FACE_READBASICDATAERROR, 3);

    byte[] df04Start = {(byte) 0xFF, 0x20};
    byte[] df04Data = {(byte) 0xDF, 0x21};
    // q3Lc and qTotal are the length-field size at offset 2 and the total object size, computed as
    // in readFaceAfter.
    int q3Lc = CardUtil.lengthFieldSize(2, df01Full);
    int qTotal = CardUtil.readLength(2, df01Full) + 2 + q3Lc;
    byte[] item1Tag = {(byte) 0xDF, 0x22};
    byte[] item2Tag = {(byte) 0xDF, 0x23};
    byte[] item3Tag = {(byte) 0xDF, 0x24};
    byte[] item4Tag = {(byte) 0xDF, 0x25};

    if (df01Full[0] != df04Start[0] || df01Full[1] != df04Start[1]
        || df01Full[q3Lc + 2] != df04Data[0] || df01Full[q3Lc + 3] != df04Data[1]) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_CERTERROR);
    }

    // Item pointers follow the DF 21 tag as four 16-bit values at q3Lc+5 to q3Lc+12; the first
    // pointer is also the start of the fixed part that verifyCertificate checks.
    int offCert = (df01Full[q3Lc + 5] << 8) | (df01Full[q3Lc + 6] & 0xFF);
    byte[] basicData = Arrays.copyOfRange(df01Full, 0, qTotal);
    byte[] fixedData = Arrays.copyOfRange(df01Full, offCert, qTotal);
    int offItem1 = (df01Full[q3Lc + 5] << 8) | (df01Full[q3Lc + 6] & 0xFF);
    int offItem2 = (df01Full[q3Lc + 7] << 8) | (df01Full[q3Lc + 8] & 0xFF);
    int offItem3 = (df01Full[q3Lc + 9] << 8) | (df01Full[q3Lc + 10] & 0xFF);
    int offItem4 = (df01Full[q3Lc + 11] << 8) | (df01Full[q3Lc + 12] & 0xFF);

    byte[] item1 = CardUtil.readTaggedData(offItem1, df01Full, item1Tag);
    byte[] item2 = CardUtil.readTaggedData(offItem2, df01Full, item2Tag);
    byte[] item3 = CardUtil.readTaggedData(offItem3, df01Full, item3Tag);
    byte[] item4 = CardUtil.readTaggedData(offItem4, df01Full, item4Tag);

    // The four items become Strings in the platform default charset.
    KenmenJikoKihonYonJoho dto = new KenmenJikoKihonYonJoho(
        new String(item1), new String(item2), new String(item3), new String(item4));

    cmd = emptyApdu((byte) 3);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_FACE_SELECTMNBASICCERTERROR);

    byte[] certData = readBinary(
        activeIsoDep, defaultFile, 336,
        ENinshoCardExceptionType.CARD_FACE_READMNBASICCERTERROR, 3);
    apduCrypto.verifyCertificate(fixedData, certData, cardsidePubKey);

    // The challenge answer is the response without its status word, RSA-decrypted with
    // authPublicKey and checked against the random bytes.
    byte[] randomData = secureRandom.generateSeed(32);
    rsp = transceiveApdu(activeIsoDep, buildRandomAuthApdu(randomData));
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_FACE_ENCRYPTRAMDOMERROR);
    byte[] encrypted = Arrays.copyOfRange(rsp, 0, rsp.length - 2);
    if (!CardUtil.verifyHashSuffix(randomData,
            CardUtil.rsaDecrypt(apduCrypto.buildPublicKey(authPublicKey), encrypted))) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_INNERCERTERROR);
    }
    closeQuietly(activeIsoDep);
    return new NfcFaceHojoOutDto(dto, basicData, certData);
  }

  /**
   * Signs several hashes in one card session: after the token check and PIN verify it reads the
   * authentication certificate once, derives basicData from it, then for each entry of hashes
   * builds a DataToSignMnAdd, serializes it to UTF-8 JSON and has the card sign its prefixed
   * SHA-256. Data and signature go Base64-encoded into listSignData in the order of hashes; an
   * empty list yields an empty result after the certificate read. The session is left open.
   */
  public final NfcJpkiBulkOutDto readJpkiBulk(
          Intent intent,
          String authPin,
          byte[] certInfo,
          byte[] preHash0,
          ArrayList hashes,
          String extraInfo) {

    byte[] expectedToken = {};

    Tag tag = extractTag(intent);
    try {
      activeIsoDep = IsoDep.get(tag);
    } catch (Exception tagException) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGGETERROR);
    }

    connectIfNeeded(activeIsoDep);
    activeIsoDep.setTimeout(20000);

    byte[] cmd = jpkiAid;
    byte[] rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_AIDERROR);

    cmd = emptyApdu((byte) 6);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR);

    // The token is read in one command and compared byte by byte with expectedToken; the first
    // difference ends the flow with CARD_JPKI_TOKENERROR.
    byte[] tokenRaw = readBinary(
            activeIsoDep, defaultFile, 32,
            ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR, 1);
    int index = 0;
    for (byte token : tokenRaw) {
      index += 1;
      if (token != expectedToken[index - 1]) {
        throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_TOKENERROR);
      }
    }

    cmd = emptyApdu((byte) 27);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_SELECTPWERROR);

    // A failed verify closes the session before checkJpkiStatus maps the status word.
    rsp = transceiveApdu(activeIsoDep, buildPinVerifyApdu(authPin));
    if (!apduCrypto.isSuccess(rsp)) {
      closeQuietly(activeIsoDep);
      CardUtil.checkJpkiStatus(rsp);
      throw null;
    }

    cmd = emptyApdu((byte) 1);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_SELECTCERTERROR);

    // The certificate size is learned from a 5-byte read whose length field starts at offset 1.
    // Example: header 30 82 04 A0, with a length field counted as three bytes, gives 3 + 1 + 0x4A0
    // (1184) = 1188 bytes for the full read.
    byte[] authCertRaw = readBinary(
            activeIsoDep, defaultFile, 5,
            ENinshoCardExceptionType.CARD_JPKI_READCERTERROR, 3);
    int certLengthLen = CardUtil.lengthFieldSize(1, authCertRaw);
    int certLen = CardUtil.readLength(1, authCertRaw);
    authCertRaw = readBinary(
            activeIsoDep, defaultFile,
            certLengthLen + 1 + certLen,
            ENinshoCardExceptionType.CARD_JPKI_READCERTERROR, 3);

    BasicDataDto basicData;
    try {
      if (false) {
        throw (CertificateException) null;
      }
      if (false) {
        throw (IOException) null;
      }
      // Parse failures declared as CertificateException or IOException become
      // CARD_JPKI_GETBASICDATAERROR.
      basicData = CardDataUtil.parseBasicData(CardDataUtil.parseCertificate(authCertRaw));
    } catch (CertificateException | IOException e) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_GETBASICDATAERROR);
    }

    ArrayList<SigningData> listSignData = new ArrayList<>();
    ConvertLogic conver = new ConvertLogic();
    // The fixed inputs are hex-encoded once, in lower case, and reused for every hash.
    String certInfoHex = CardDataUtil.toHexString(certInfo).toLowerCase();
    String preHashHex = CardDataUtil.toHexString(preHash0).toLowerCase();
    for (byte[] hashBytes : (ArrayList<byte[]>) hashes) {
      DataToSignMnAdd dataToSign = new DataToSignMnAdd(
              certInfoHex,
              preHashHex,
              basicData,
              CardDataUtil.toHexString(hashBytes).toLowerCase(),
              extraInfo);
      byte[] jsonByte = new JsonConverter().toJson(dataToSign)
              .getBytes(StandardCharsets.UTF_8);

      // One signing command per hash: the JSON bytes are hashed with CardDataUtil.sha256WithPrefix
      // and framed by wrapSecureMessageAlt; a failing status stops the loop with
      // CARD_JPKI_CERTIFICATEERROR and discards the signatures collected so far.
      cmd = wrapSecureMessageAlt(CardDataUtil.sha256WithPrefix(jsonByte));
      rsp = transceiveApdu(activeIsoDep, cmd);
      apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_CERTIFICATEERROR);

      // The signature is the response without its 2-byte status word.
      byte[] sigRaw = new byte[rsp.length - 2];
      System.arraycopy(rsp, 0, sigRaw, 0, sigRaw.length);
      String base64Data = conver.convertByte(jsonByte);
      String base64Sig = conver.convertByte(sigRaw);
      listSignData.add(new SigningData(base64Data, base64Sig));
    }

    return new NfcJpkiBulkOutDto(authCertRaw, listSignData, basicData);
  }

  /**
   * Single-signature flow: token check, PIN verify, authentication certificate and basicData, then
   * the owner certificate read the same way after selecting with mode 2. The card signs the JSON
   * of DataToSignAdd (hash hex, extraInfo, basicData); the result holds both certificates, the
   * JSON bytes and the signature. The session is left open.
   */
  public final NfcJpkiOutDto readJpkiSign(
          Intent intent,
          String authPin,
          byte[] hash,
          String extraInfo) {
    byte[] expectedToken = {};

    Tag tag = extractTag(intent);
    try {
      activeIsoDep = IsoDep.get(tag);
    } catch (Exception tagException) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGGETERROR);
    }

    connectIfNeeded(activeIsoDep);
    activeIsoDep.setTimeout(20000);

    byte[] cmd = jpkiAid;
    byte[] rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_AIDERROR);

    cmd = emptyApdu((byte) 6);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR);

    byte[] tokenRaw = readBinary(
            activeIsoDep, defaultFile, 32,
            ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR, 1);
    int index = 0;
    for (byte token : tokenRaw) {
      index += 1;
      if (token != expectedToken[index - 1]) {
        throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_TOKENERROR);
      }
    }

    cmd = emptyApdu((byte) 27);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_SELECTPWERROR);

    rsp = transceiveApdu(activeIsoDep, buildPinVerifyApdu(authPin));
    if (!apduCrypto.isSuccess(rsp)) {
      closeQuietly(activeIsoDep);
      CardUtil.checkJpkiStatus(rsp);
      throw null;
    }

    cmd = emptyApdu((byte) 1);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_SELECTCERTERROR);

    byte[] authCertRaw = readBinary(
            activeIsoDep, defaultFile, 5,
            ENinshoCardExceptionType.CARD_JPKI_READCERTERROR, 3);
    int certLengthLen = CardUtil.lengthFieldSize(1, authCertRaw);
    int certLen = CardUtil.readLength(1, authCertRaw);
    authCertRaw = readBinary(
            activeIsoDep, defaultFile,
            certLengthLen + 1 + certLen,
            ENinshoCardExceptionType.CARD_JPKI_READCERTERROR, 3);

    BasicDataDto basicData;
    try {
      if (false) {
        throw (CertificateException) null;
      }
      if (false) {
        throw (IOException) null;
      }
      basicData = CardDataUtil.parseBasicData(CardDataUtil.parseCertificate(authCertRaw));
    } catch (CertificateException | IOException e) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_GETBASICDATAERROR);
    }

    cmd = emptyApdu((byte) 2);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_SELECTOWNERCERTERROR);

    // Same two-step read as the authentication certificate: 5 header bytes, then the size from its
    // length field.
    byte[] ownerCertRaw = readBinary(
            activeIsoDep, defaultFile, 5,
            ENinshoCardExceptionType.CARD_JPKI_READOWNERCERTERROR, 3);
    certLengthLen = CardUtil.lengthFieldSize(1, ownerCertRaw);
    certLen = CardUtil.readLength(1, ownerCertRaw);
    ownerCertRaw = readBinary(
            activeIsoDep, defaultFile,
            certLengthLen + 1 + certLen,
            ENinshoCardExceptionType.CARD_JPKI_READOWNERCERTERROR, 3);

    // The same jsonByte array that is hashed and signed is returned in the DTO.
    DataToSignAdd dataToSign = new DataToSignAdd(
            CardDataUtil.toHexString(hash).toLowerCase(),
            extraInfo,
            basicData);
    byte[] jsonByte = new JsonConverter().toJson(dataToSign)
            .getBytes(StandardCharsets.UTF_8);

    cmd = wrapSecureMessageAlt(CardDataUtil.sha256WithPrefix(jsonByte));
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_CERTIFICATEERROR);

    byte[] handwrittenRaw = new byte[rsp.length - 2];
    System.arraycopy(rsp, 0, handwrittenRaw, 0, handwrittenRaw.length);

    return new NfcJpkiOutDto(authCertRaw, ownerCertRaw, jsonByte, handwrittenRaw, basicData);
  }

  /**
   * Same flow as readJpkiSign with the PIN in pw; the signed JSON is DataToSignMn built from the
   * lower-case hex of hash1 and hash2 plus basicData.
   */
  public final NfcJpkiOutDto readJpkiMn(Intent intent, String pw, byte[] hash1, byte[] hash2) {
    byte[] expectedToken = {};

    Tag tag = extractTag(intent);
    try {
      activeIsoDep = IsoDep.get(tag);
    } catch (Exception tagException) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGGETERROR);
    }

    connectIfNeeded(activeIsoDep);
    activeIsoDep.setTimeout(20000);

    byte[] cmd = jpkiAid;
    byte[] rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_AIDERROR);

    cmd = emptyApdu((byte) 6);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR);

    byte[] tokenRaw = readBinary(
            activeIsoDep, defaultFile, 32,
            ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR, 1);
    int index = 0;
    for (byte token : tokenRaw) {
      index += 1;
      if (token != expectedToken[index - 1]) {
        throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_TOKENERROR);
      }
    }

    cmd = emptyApdu((byte) 27);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_SELECTPWERROR);

    rsp = transceiveApdu(activeIsoDep, buildPinVerifyApdu(pw));
    if (!apduCrypto.isSuccess(rsp)) {
      closeQuietly(activeIsoDep);
      CardUtil.checkJpkiStatus(rsp);
      throw null;
    }

    cmd = emptyApdu((byte) 1);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_SELECTCERTERROR);

    byte[] authCertRaw = readBinary(
            activeIsoDep, defaultFile, 5,
            ENinshoCardExceptionType.CARD_JPKI_READCERTERROR, 3);
    int certLengthLen = CardUtil.lengthFieldSize(1, authCertRaw);
    int certLen = CardUtil.readLength(1, authCertRaw);
    authCertRaw = readBinary(
            activeIsoDep, defaultFile,
            certLengthLen + 1 + certLen,
            ENinshoCardExceptionType.CARD_JPKI_READCERTERROR, 3);

    BasicDataDto basicData;
    try {
      if (false) {
        throw (CertificateException) null;
      }
      if (false) {
        throw (IOException) null;
      }
      basicData = CardDataUtil.parseBasicData(CardDataUtil.parseCertificate(authCertRaw));
    } catch (CertificateException | IOException e) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_GETBASICDATAERROR);
    }

    cmd = emptyApdu((byte) 2);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_SELECTOWNERCERTERROR);

    byte[] ownerCertRaw = readBinary(
            activeIsoDep, defaultFile, 5,
            ENinshoCardExceptionType.CARD_JPKI_READOWNERCERTERROR, 3);
    certLengthLen = CardUtil.lengthFieldSize(1, ownerCertRaw);
    certLen = CardUtil.readLength(1, ownerCertRaw);
    ownerCertRaw = readBinary(
            activeIsoDep, defaultFile,
            certLengthLen + 1 + certLen,
            ENinshoCardExceptionType.CARD_JPKI_READOWNERCERTERROR, 3);

    DataToSignMn dataBeforeHash = new DataToSignMn(
            CardDataUtil.toHexString(hash1).toLowerCase(),
            CardDataUtil.toHexString(hash2).toLowerCase(),
            basicData);
    byte[] jsonByte = new JsonConverter().toJson(dataBeforeHash)
            .getBytes(StandardCharsets.UTF_8);

    cmd = wrapSecureMessageAlt(CardDataUtil.sha256WithPrefix(jsonByte));
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_CERTIFICATEERROR);

    byte[] signatureRaw = new byte[rsp.length - 2];
    System.arraycopy(rsp, 0, signatureRaw, 0, signatureRaw.length);

    return new NfcJpkiOutDto(authCertRaw, ownerCertRaw, jsonByte, signatureRaw, basicData);
  }

  /**
   * Same flow as readJpkiMn, signing DataToSignMnAdd, which adds the lower-case hex of info and
   * extraInfo to the two hashes and basicData.
   */
  public final NfcJpkiOutDto readJpkiMnAdd(Intent intent, String pw, byte[] hash1, byte[] hash2, byte[] info,
          String extraInfo) {
    byte[] expectedToken = {};

    Tag tag = extractTag(intent);
    try {
      activeIsoDep = IsoDep.get(tag);
    } catch (Exception tagException) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGGETERROR);
    }

    connectIfNeeded(activeIsoDep);
    activeIsoDep.setTimeout(20000);

    byte[] cmd = jpkiAid;
    byte[] rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_AIDERROR);

    cmd = emptyApdu((byte) 6);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR);

    byte[] tokenRaw = readBinary(
            activeIsoDep, defaultFile, 32,
            ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR, 1);
    int index = 0;
    for (byte token : tokenRaw) {
      index += 1;
      if (token != expectedToken[index - 1]) {
        throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_TOKENERROR);
      }
    }

    cmd = emptyApdu((byte) 27);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_SELECTPWERROR);

    rsp = transceiveApdu(activeIsoDep, buildPinVerifyApdu(pw));
    if (!apduCrypto.isSuccess(rsp)) {
      closeQuietly(activeIsoDep);
      CardUtil.checkJpkiStatus(rsp);
      throw null;
    }

    cmd = emptyApdu((byte) 1);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_SELECTCERTERROR);

    byte[] authCertRaw = readBinary(
            activeIsoDep, defaultFile, 5,
            ENinshoCardExceptionType.CARD_JPKI_READCERTERROR, 3);
    int certLengthLen = CardUtil.lengthFieldSize(1, authCertRaw);
    int certLen = CardUtil.readLength(1, authCertRaw);
    authCertRaw = readBinary(
            activeIsoDep, defaultFile,
            certLengthLen + 1 + certLen,
            ENinshoCardExceptionType.CARD_JPKI_READCERTERROR, 3);

    BasicDataDto basicData;
    try {
      if (false) {
        throw (CertificateException) null;
      }
      if (false) {
        throw (IOException) null;
      }
      basicData = CardDataUtil.parseBasicData(CardDataUtil.parseCertificate(authCertRaw));
    } catch (CertificateException | IOException e) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_GETBASICDATAERROR);
    }

    cmd = emptyApdu((byte) 2);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_SELECTOWNERCERTERROR);

    byte[] ownerCertRaw = readBinary(
            activeIsoDep, defaultFile, 5,
            ENinshoCardExceptionType.CARD_JPKI_READOWNERCERTERROR, 3);
    certLengthLen = CardUtil.lengthFieldSize(1, ownerCertRaw);
    certLen = CardUtil.readLength(1, ownerCertRaw);
    ownerCertRaw = readBinary(
            activeIsoDep, defaultFile,
            certLengthLen + 1 + certLen,
            ENinshoCardExceptionType.CARD_JPKI_READOWNERCERTERROR, 3);

    DataToSignMnAdd dataBeforeHash = new DataToSignMnAdd(
            CardDataUtil.toHexString(hash1).toLowerCase(),
            CardDataUtil.toHexString(hash2).toLowerCase(),
            basicData,
            CardDataUtil.toHexString(info).toLowerCase(),
            extraInfo);
    byte[] jsonByte = new JsonConverter().toJson(dataBeforeHash)
            .getBytes(StandardCharsets.UTF_8);

    cmd = wrapSecureMessageAlt(CardDataUtil.sha256WithPrefix(jsonByte));
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_CERTIFICATEERROR);

    byte[] signatureRaw = new byte[rsp.length - 2];
    System.arraycopy(rsp, 0, signatureRaw, 0, signatureRaw.length);

    return new NfcJpkiOutDto(authCertRaw, ownerCertRaw, jsonByte, signatureRaw, basicData);
  }

  /**
   * Reads a license card with two PINs. After both verifies it decodes the first content file (880
   * bytes, buildContent1Table) and the second (82 bytes, tag 0x41 only) into text fields, runs
   * readLicenseContent1 and readLicenseContent2 for the list fields, reads the 2005-byte picture
   * file and cuts out the photo, and last reads the signature file. Raw copies of each file go
   * into the DTO, and the session is left open.
   */
  public final LicenseDto readLicense(Intent intent, String pw1, String pw2) {
    LicenseDto dto = new LicenseDto();
    dto.signatureItems = null;
    dto.items60 = null;
    dto.items67 = null;
    dto.items70 = null;
    dto.items78 = null;
    dto.items80 = null;
    dto.items88 = null;
    dto.items90 = null;
    dto.otherItems = null;
    dto.content1Data = null;
    dto.content2Data = null;
    dto.pictureData = null;
    dto.signatureData = null;
    dto.text12 = "";
    dto.text13 = "";
    dto.text14 = "";
    dto.text15 = "";
    dto.text16 = "";
    dto.text17 = "";
    dto.extraText = "";
    dto.text20 = "";
    dto.text21 = "";
    dto.photoData = null;

    new ArrayList<>();
    // The lists are created before any read because mapLicenseField appends to them without null
    // checks.
    dto.signatureItems = new ArrayList<>();
    dto.items60 = new ArrayList<>();
    dto.items67 = new ArrayList<>();
    dto.items70 = new ArrayList<>();
    dto.items78 = new ArrayList<>();
    dto.items80 = new ArrayList<>();
    dto.items88 = new ArrayList<>();
    dto.items90 = new ArrayList<>();
    new ArrayList<>();
    dto.otherItems = new ArrayList<>();
    dto.content1Data = null;
    dto.content2Data = null;
    dto.pictureData = null;
    dto.signatureData = null;

    Tag tag = extractTag(intent);
    IsoDep tech;
    try {
      tech = IsoDep.get(tag);
      activeIsoDep = tech;
    } catch (Exception e) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_NFC_TAGGETERROR;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(), tag.toString(),
              type.getMsg());
    }
    if (tech == null) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_NFC_TAGGETERROR;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(), tag.toString(),
              type.getMsg());
    }

    connectIfNeeded(tech);
    activeIsoDep.setTimeout(20000);

    // licenseAid, licenseDf and licenseAid again are sent before the first PIN, and each must
    // succeed; each PIN file is then selected after a fresh licenseAid.
    byte[] cmd = licenseAid;
    byte[] rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_LICENSE_AIDERROR);

    cmd = licenseDf;
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_LICENSE_AIDERROR);

    cmd = licenseAid;
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp,
            ENinshoCardExceptionType.CARD_LICENSE_PW1_SELECT_FILE_MF_FAILD);

    cmd = emptyApdu((byte) 1);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp,
            ENinshoCardExceptionType.CARD_LICENSE_PW1_SELECT_FILE_EF_FAILD);

    // A failed first PIN closes the session and checkLicensePwStatus with 1 maps the status; the
    // second PIN follows the same rule with 2.
    cmd = buildPinVerifyApdu(pw1);
    rsp = transceiveApdu(activeIsoDep, cmd);

    if (!apduCrypto.isSuccess(rsp)) {
      closeQuietly(activeIsoDep);
      CardUtil.checkLicensePwStatus(1, rsp);
      throw null;
    }

    cmd = licenseAid;
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp,
            ENinshoCardExceptionType.CARD_LICENSE_PW2_SELECT_FILE_MF_FAILD);

    cmd = emptyApdu((byte) 2);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp,
            ENinshoCardExceptionType.CARD_LICENSE_PW2_SELECT_FILE_EF_FAILD);

    cmd = buildPinVerifyApdu(pw2);
    rsp = transceiveApdu(activeIsoDep, cmd);

    if (!apduCrypto.isSuccess(rsp)) {
      closeQuietly(activeIsoDep);
      CardUtil.checkLicensePwStatus(2, rsp);
      throw null;
    }

    try {
      cmd = licenseDf;
      rsp = transceiveApdu(activeIsoDep, cmd);
      apduCrypto.checkStatus(rsp,
              ENinshoCardExceptionType.CARD_LICENSE_CONTENT1_SELECT_FILE_DF1_FAILD);

      cmd = emptyApdu((byte) 1);
      rsp = transceiveApdu(activeIsoDep, cmd);
      apduCrypto.checkStatus(rsp,
              ENinshoCardExceptionType.CARD_LICENSE_CONTENT1_SELECT_FILE_EF_FAILD);

      byte[] content1Raw = readBinary(
              activeIsoDep,
              licenseDataFile,
              880,
              ENinshoCardExceptionType.CARD_LICENSE_CONTENT1_GETDATA_FAILD,
              3);

      if (content1Raw == null || content1Raw.length <= 2) {
        throw new ENinshoCardException(
                ENinshoCardExceptionType.CARD_LICENSE_CONTENT1_GETDATA_FAILD);
      }

      // Types here are "HEX", "0201" (ISO-2022-JP) and "0208" (CardDataUtil.decodeCodes); any
      // other type stops the read.
      ConcurrentHashMap map = parseTlvMap(content1Raw);
      Map tag_to_type = buildContent1Table();

      byte[] license_fields = (byte[]) map.get(17);
      Object[] keys = tag_to_type.keySet().toArray();
      Arrays.sort(keys);
      for (int i = 0; i < keys.length; i++) {
        String tagText = (String) keys[i];
        String valueType = (String) tag_to_type.get(tagText);
        String v_value = "";
        if (!valueType.equals("HEX") && !valueType.equals("0201") && !valueType.equals("0208")) {
          throw new ENinshoCardException(
                  ENinshoCardExceptionType.CARD_LICENSE_CONTENT1_DATA_IS_OUFOFDEFINED);
        }
        byte[] content1_value = (byte[]) map.get(Integer.parseInt(tagText, 16));
        if (content1_value != null) {
          // HEX reads the first value byte, so a present but empty value throws and ends as
          // CARD_LICENSE_CODEEXCANGE_ERROR.
          if (valueType.equals("HEX")) {
            v_value = String.format("", Byte.valueOf(content1_value[0]));
          } else if (valueType.equals("0201")) {
            // Decoding ISO-2022-JP and re-decoding its UTF-8 bytes gives the same String;
            // malformed input is replaced by the String constructor, not rejected.
            v_value = new String(new String(content1_value, "ISO-2022-JP").getBytes("UTF-8"), "UTF-8");
          } else if (valueType.equals("0208")) {
            v_value = CardDataUtil.decodeCodes(content1_value);
          }
        }
        mapContentField(tagText, v_value, dto);
      }
      // The raw file is copied only after every field has decoded.
      dto.content1Data = new byte[content1Raw.length];
      System.arraycopy(content1Raw, 0, dto.content1Data, 0, content1Raw.length);

    } catch (ENinshoCardException ex) {
      throw ex;
    } catch (UnsupportedEncodingException | RuntimeException ex) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_LICENSE_CODEEXCANGE_ERROR;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(), ex.getMessage(),
              type.getMsg());
    }

    try {
      cmd = licenseDf;
      rsp = transceiveApdu(activeIsoDep, cmd);
      apduCrypto.checkStatus(rsp,
              ENinshoCardExceptionType.CARD_LICENSE_CONTENT2_SELECT_FILE_DF1_FAILD);

      cmd = emptyApdu((byte) 2);
      rsp = transceiveApdu(activeIsoDep, cmd);
      apduCrypto.checkStatus(rsp,
              ENinshoCardExceptionType.CARD_LICENSE_CONTENT2_SELECT_FILE_EF_FAILD);

      // Mode 0 is not 3, so the 82 bytes come from one read command.
      byte[] content2Raw = readBinary(
              activeIsoDep,
              licenseDataFile,
              82,
              ENinshoCardExceptionType.CARD_LICENSE_CONTENT2_GETDATA_FAILD,
              0);

      if (content2Raw == null || content2Raw.length <= 2) {
        throw new ENinshoCardException(
                ENinshoCardExceptionType.CARD_LICENSE_CONTENT2_GETDATA_FAILD);
      }

      ConcurrentHashMap map = parseTlvMap(content2Raw);
      // Only tag 0x41 is decoded from this file, as "0208" through decodeCodes, and passed to
      // mapContentField.
      ConcurrentHashMap tag_to_type = new ConcurrentHashMap();
      tag_to_type.put("41", "0208");

      Object[] keys = tag_to_type.keySet().toArray();
      Arrays.sort(keys);
      for (int i = 0; i < keys.length; i++) {
        String tagText = (String) keys[i];
        String valueType = (String) tag_to_type.get(tagText);
        String v_value = "";
        if (valueType.equals("HEX")) {
          byte[] content2_value = (byte[]) map.get(Integer.valueOf(Integer.parseInt(tagText, 16)));
          v_value = String.format("", Byte.valueOf(content2_value[0]));
        } else if (valueType.equals("0201")) {
          byte[] content2_value = (byte[]) map.get(Integer.parseInt(tagText, 16));
          if (content2_value != null)
            v_value = new String(new String(content2_value, "ISO-2022-JP").getBytes("UTF-8"), "UTF-8");
        } else if (valueType.equals("0208")) {
          byte[] content2_value = (byte[]) map.get(Integer.parseInt(tagText, 16));
          if (content2_value != null)
            v_value = CardDataUtil.decodeCodes(content2_value);
        } else {
          throw new ENinshoCardException(ENinshoCardExceptionType.CARD_LICENSE_CONTENT2_DATA_IS_OUFOFDEFINED);
        }
        mapContentField(tagText, v_value, dto);
      }
      dto.content2Data = new byte[content2Raw.length];
      System.arraycopy(content2Raw, 0, dto.content2Data, 0, content2Raw.length);
    } catch (ENinshoCardException ex) {
      throw ex;
    } catch (UnsupportedEncodingException | RuntimeException ex) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_LICENSE_CODEEXCANGE_ERROR;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(), ex.getMessage(),
              type.getMsg());
    }

    // The list-field readers select licenseDf and their own files again, so they run after the two
    // text blocks on the same unlocked session.
    readLicenseContent1(dto);
    readLicenseContent2(dto);

    cmd = licenseDf2;
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp,
            ENinshoCardExceptionType.CARD_LICENSE_READPICTURE_SELECT_FILE_DF2_FAILD);

    cmd = emptyApdu((byte) 1);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp,
            ENinshoCardExceptionType.CARD_LICENSE_READPICTURE_SELECT_FILE_EF_FAILD);

    // The picture file is read only after licenseDf2 and its file are selected.
    byte[] pictureRaw = readBinary(
            activeIsoDep,
            licenseDataFile,
            2005,
            ENinshoCardExceptionType.CARD_LICENSE_READPICTURE_GETDATA_FAILD,
            3);

    if (pictureRaw == null || pictureRaw.length <= 2) {
      throw new ENinshoCardException(
              ENinshoCardExceptionType.CARD_LICENSE_READPICTURE_GETDATA_FAILD);
    }

    dto.pictureData = new byte[pictureRaw.length];
    System.arraycopy(pictureRaw, 0, dto.pictureData, 0, pictureRaw.length);

    // When byte 2 is 0x82 (-126), bytes 3–4 give the photo length and the photo starts at byte 5.
    // Example: 82 07 C0 gives 1984 bytes, which must not exceed the 2000 bytes after the header.
    if (pictureRaw[2] == -126) {
      int photoLen = ((pictureRaw[3] << 8) | (pictureRaw[4] & 0xFF)) & 0xFFFF;
      if (pictureRaw.length < 5 || photoLen > pictureRaw.length - 5) {
        throw new ENinshoCardException(
                ENinshoCardExceptionType.CARD_LICENSE_READPICTURE_GETDATA_FAILD);
      }
      dto.photoData = new byte[photoLen];
      System.arraycopy(pictureRaw, 5, dto.photoData, 0, photoLen);
    } else {
      dto = null;
    }

    // readLicenseSignature selects licenseDf again before its own file, so it does not depend on
    // the picture selection.
    readLicenseSignature(dto);

    return dto;
  }

  // Reads a plain binary file in blocks whose size is taken from the first response.
  public final byte[] readBinaryChunked(
          IsoDep tech, byte[] initCmdData, int nReadBytes, ENinshoCardExceptionType exceptionCode) {

    // Results are gathered in a 65535-byte buffer, as far as a 16-bit offset reaches, then trimmed
    // to nReadBytes.
    byte[] buffer = new byte[65535];

    // The template must be 7 bytes: offset in bytes 2–3 and a two-byte Le in bytes 5–6. Working on
    // a copy leaves the caller's static template unchanged.
    if (initCmdData.length != 7) {
      throw new ENinshoCardException(exceptionCode);
    }
    if (nReadBytes <= 0) {
      throw new ENinshoCardException(exceptionCode);
    }

    byte[] readCmd = Arrays.copyOf(initCmdData, initCmdData.length);

    try {
      // The first send uses the template unchanged; the number of data bytes the card returns
      // becomes the block size nLc for the rest of the read.
      byte[] tmpRsp = transceiveApdu(tech, readCmd);
      if (tmpRsp == null || tmpRsp.length <= 2) {
        throw new ENinshoCardException(exceptionCode);
      }
      int nLc = tmpRsp.length - 2;
      String.format("", Integer.valueOf(nLc));

      // When one block covers the request, the file is read again with Le set to nReadBytes and
      // the first nReadBytes bytes are returned.
      if (nLc >= nReadBytes) {
        readCmd[5] = (byte) (nReadBytes >> 8 & 0xFF);
        readCmd[6] = (byte) (nReadBytes & 0xFF);
        tmpRsp = transceiveApdu(tech, readCmd);
        if (tmpRsp == null || tmpRsp.length <= 2) {
          throw new ENinshoCardException(exceptionCode);
        }
        apduCrypto.checkStatus(tmpRsp, exceptionCode);
        return Arrays.copyOfRange(tmpRsp, 0, nReadBytes);
      }

      // Otherwise nCols full blocks are read at offsets 0, nLc, 2·nLc and so on, then the
      // remainder. Example: 342 bytes with nLc 102 gives three blocks at 0, 102 and 204, and a
      // last read of 36 bytes at 306.
      int nCols = nReadBytes / nLc;
      int nRows;
      for (nRows = 0; nRows < nCols; nRows++) {
        int nAddr = nRows * nLc;
        readCmd[2] = (byte) (nAddr >> 8 & 0xFF);
        readCmd[3] = (byte) (nAddr & 0xFF);
        readCmd[5] = (byte) (nLc >> 8 & 0xFF);
        readCmd[6] = (byte) (nLc & 0xFF);
        tmpRsp = transceiveApdu(tech, readCmd);
        if (tmpRsp == null || tmpRsp.length <= 2) {
          throw new ENinshoCardException(exceptionCode);
        }
        apduCrypto.checkStatus(tmpRsp, exceptionCode);
        // Only data bytes are copied; the 2 status bytes are left out.
        for (int nDataIndex = 0; nDataIndex < tmpRsp.length - 2; nDataIndex++) {
          buffer[nDataIndex + nAddr] = tmpRsp[nDataIndex];
        }
      }

      int nRest = nReadBytes % nLc;
      if (nRest != 0) {
        int nAddr = nRows * nLc;
        readCmd[2] = (byte) (nAddr >> 8 & 0xFF);
        readCmd[3] = (byte) (nAddr & 0xFF);
        readCmd[5] = (byte) (nRest >> 8 & 0xFF);
        readCmd[6] = (byte) (nRest & 0xFF);
        tmpRsp = transceiveApdu(tech, readCmd);
        if (tmpRsp == null || tmpRsp.length <= 2) {
          throw new ENinshoCardException(exceptionCode);
        }
        apduCrypto.checkStatus(tmpRsp, exceptionCode);
        for (int nDataIndex = 0; nDataIndex < tmpRsp.length - 2; nDataIndex++) {
          buffer[nCols * nLc + nDataIndex] = tmpRsp[nDataIndex];
        }
      }

      return Arrays.copyOfRange(buffer, 0, nReadBytes);
    } catch (ENinshoCardException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new ENinshoCardException(exceptionCode);
    }
  }

  /**
   * Reads bytes data bytes from the currently selected file. Mode 3 loops with offsets written
   * into bytes 2–3 of initCmdData itself, so the caller's array is modified; every other mode
   * sends one fixed command and copies the first bytes bytes of the answer.
   */
  public final byte[] readBinary(
          IsoDep tech, byte[] initCmdData, int bytes, ENinshoCardExceptionType exceptionCode, int mode) {
      byte[] buffer;
      byte[] rsp;
      if (mode == 3) {
          buffer = new byte[65535];
          int pos = 0;
          try {
              do {
                  initCmdData[2] = (byte) (pos >> 8 & 0xFF);
                  initCmdData[3] = (byte) (pos & 0xFF);
                  // This loop calls transceive directly and so handles tag loss and I/O errors
                  // itself, with the same close-then-throw rule as transceiveApdu.
                  rsp = tech.transceive(initCmdData);
                  if (rsp == null || rsp.length > buffer.length - pos) {
                      throw new ENinshoCardException(exceptionCode);
                  }
                  // The whole response, status word included, is stored at pos; the next block
                  // starts 2 bytes before the response end, so its data overwrites those status
                  // bytes. Example: 256 data bytes per block read 568 bytes at offsets 0, 256 and
                  // 512, and the copy returns 568.
                  for (int i = 0; i < rsp.length; i++) {
                      buffer[i + pos] = rsp[i];
                  }
                  apduCrypto.checkStatus(rsp, exceptionCode);
                  // A response with only a status word ends the loop; the result then holds that
                  // status word after the data and zeros beyond.
                  if (rsp.length <= 2) {
                      break;
                  }
                  pos = (pos + rsp.length) - 2;
              } while (pos < bytes);
              return Arrays.copyOfRange(buffer, 0, bytes);
          } catch (TagLostException ex) {
              closeQuietly(tech);
              throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGWASLOST);
          } catch (IOException ex) {
              closeQuietly(tech);
              throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_ERROR);
          }
      }
      byte lengthByte = (byte) bytes;
      try {
          rsp = tech.transceive(new byte[] {});
          apduCrypto.checkStatus(rsp, exceptionCode);
          // copyOfRange pads with zeros when the answer is shorter than bytes, and when the card
          // sends fewer data bytes the status word lands inside the result.
          buffer = Arrays.copyOfRange(rsp, 0, bytes);
          return buffer;
      } catch (TagLostException ex) {
          closeQuietly(tech);
          throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGWASLOST);
      } catch (IOException ex) {
          closeQuietly(tech);
          throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_ERROR);
      }
  }

  // Reads a secure-messaging file in blocks; each block is decrypted with the session key.
  public final byte[] readBinaryDecrypted(
          IsoDep tech, byte[] initCmdData, byte[] sessionKey, ENinshoCardExceptionType exceptionCode) {

    // Decrypted blocks collect here before the final trim.
    byte[] result = new byte[65535];

    // The 13-byte template keeps its offset in bytes 2–3 and its Le in bytes 9–10; it is copied
    // before either is changed.
    if (initCmdData.length != 13) {
      throw new ENinshoCardException(exceptionCode);
    }
    byte[] readCmd = Arrays.copyOf(initCmdData, initCmdData.length);

    int nDumyRead;
    int nRspLength;
    int nRmRead;
    int nReadBloke;
    try {
      byte[] tmpRsp = transceiveApdu(tech, readCmd);
      if (tmpRsp == null || tmpRsp.length <= 2) {
        throw new ENinshoCardException(exceptionCode);
      }
      nDumyRead = 2;
      nRspLength = tmpRsp.length;
      nRmRead = nRspLength - 2;
      String.format("", Integer.valueOf(nRmRead));

      // The first answer's length field at byte 1 sizes the whole encrypted object: 0x81 adds one
      // length byte, 0x82 two, a short form none. Example: 86 82 01 09 gives 4 + 0x109 (265) = 269
      // bytes.
      byte lengthTag = tmpRsp[1];
      int nLenByte = lengthTag & 0xFF;
      int nHeaderLength;
      if (lengthTag == -127) {
        nLenByte = tmpRsp[2] & 0xFF;
        nHeaderLength = 3;
      } else if (lengthTag == -126) {
        nLenByte = ((tmpRsp[2] << 8) | (tmpRsp[3] & 0xFF)) & 0xFFFF;
        nHeaderLength = 4;
      } else {
        nHeaderLength = 2;
      }
      nReadBloke = nHeaderLength + nLenByte;
      String.format("", Integer.valueOf(nReadBloke));
    } catch (ENinshoCardException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new ENinshoCardException(exceptionCode);
    }

    try {
      // If the first answer already had at least that many bytes, one read with Le = nReadBloke
      // fetches it all; after decryption the plaintext's own length field decides how much is
      // returned.
      if (nRmRead >= nReadBloke) {
        readCmd[9] = (byte) (nReadBloke >> 8 & 0xFF);
        readCmd[10] = (byte) (nReadBloke & 0xFF);
        byte[] tmpRsp = transceiveApdu(tech, readCmd);
        if (tmpRsp == null || tmpRsp.length <= 2) {
          throw new ENinshoCardException(exceptionCode);
        }
        apduCrypto.checkStatus(tmpRsp, exceptionCode);
        byte[] tmpBytes = decryptSecureData(Arrays.copyOfRange(tmpRsp, 0, tmpRsp.length - 2), sessionKey);
        byte lengthTag = tmpBytes[1];
        int nLenByte = lengthTag & 0xFF;
        if (lengthTag == -127) {
          nLenByte = tmpBytes[2] & 0xFF;
          nDumyRead = 3;
        } else if (lengthTag == -126) {
          nLenByte = 0xFFFF & ((tmpBytes[2] << 8) | (tmpBytes[3] & 0xFF));
          nDumyRead = 4;
        }
        int nTotal = nLenByte + nDumyRead;
        String.format("", Integer.valueOf(nTotal));
        return Arrays.copyOfRange(tmpBytes, 0, nTotal);
      }

      // Otherwise the block size is the first answer's length minus 12, and blocks are requested
      // at multiples of it. Offsets advance by that encrypted block size, while plaintext is
      // appended at nReadPos by its decrypted length.
      int nBlockLength = nRspLength - 12;
      int nReadCnt = nReadBloke / nBlockLength;
      int nBlock = 0;
      int nReadPos = 0;
      for (; nBlock < nReadCnt; nBlock++) {
        int nAddr = nBlock * nBlockLength;
        readCmd[2] = (byte) (nAddr >> 8 & 0xFF);
        readCmd[3] = (byte) (nAddr & 0xFF);
        readCmd[9] = (byte) (nBlockLength >> 8 & 0xFF);
        readCmd[10] = (byte) (nBlockLength & 0xFF);
        byte[] tmpRsp = transceiveApdu(tech, readCmd);
        if (tmpRsp == null || tmpRsp.length <= 2) {
          throw new ENinshoCardException(exceptionCode);
        }
        apduCrypto.checkStatus(tmpRsp, exceptionCode);
        byte[] tmpBytes = decryptSecureData(Arrays.copyOfRange(tmpRsp, 0, tmpRsp.length - 2), sessionKey);
        for (int j = 0; j < tmpBytes.length; j++) {
          result[j + nReadPos] = tmpBytes[j];
        }
        nReadPos += tmpBytes.length;
      }

      // A final short block covers the remainder: 269 bytes in 100-byte blocks gives two blocks
      // and a last read of 69 bytes at offset 200.
      int nRest = nReadBloke % nBlockLength;
      if (nRest != 0) {
        int nAddr = nBlock * nBlockLength;
        readCmd[2] = (byte) (nAddr >> 8 & 0xFF);
        readCmd[3] = (byte) (nAddr & 0xFF);
        readCmd[9] = (byte) (nRest >> 8 & 0xFF);
        readCmd[10] = (byte) (nRest & 0xFF);
        byte[] tmpRsp = transceiveApdu(tech, readCmd);
        if (tmpRsp == null || tmpRsp.length <= 2) {
          throw new ENinshoCardException(exceptionCode);
        }
        apduCrypto.checkStatus(tmpRsp, exceptionCode);
        byte[] tmpBytes = decryptSecureData(Arrays.copyOfRange(tmpRsp, 0, tmpRsp.length - 2), sessionKey);
        for (int j = 0; j < tmpBytes.length; j++) {
          result[j + nReadPos] = tmpBytes[j];
        }
      }

      // The assembled plaintext is trimmed by its own header: nDumyRead stays 2 for a short
      // length, or becomes 3 or 4 for the 0x81 and 0x82 forms.
      byte lengthTag = result[1];
      int nLenByte = lengthTag & 0xFF;
      if (lengthTag == -127) {
        nLenByte = result[2] & 0xFF;
        nDumyRead = 3;
      } else if (lengthTag == -126) {
        nLenByte = 0xFFFF & ((result[2] << 8) | (result[3] & 0xFF));
        nDumyRead = 4;
      }
      int nTotal = nLenByte + nDumyRead;
      String.format("", Integer.valueOf(nTotal));
      return Arrays.copyOfRange(result, 0, nTotal);
    } catch (ENinshoCardException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new ENinshoCardException(exceptionCode);
    }
  }

  /**
   * Builds the random-challenge command: a 19-byte prefix and the 32-byte SHA-256 of randomA2 form
   * a 51-byte payload, framed like wrapSecureMessage with 4 header bytes, the encoded length and a
   * trailing 0x00 in an array of length field + 56 bytes. Only the digest reaches the card; the
   * random data itself is not sent.
   */
  public final byte[] buildRandomAuthApdu(byte[] randomA2) {
    byte[] fillingData = {};
    byte[] payload = new byte[51];
    byte[] hashedRandom = null;
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(randomA2, 0, randomA2.length);
      hashedRandom = digest.digest();
    } catch (NoSuchAlgorithmException ignored) {
      // The platform is required to provide SHA-256.
    }
    System.arraycopy(new byte[] {}, 0, payload, 0, 19);
    System.arraycopy(hashedRandom, 0, payload, 19, hashedRandom.length);
    byte[] encodedLength = CardUtil.encodeLength(payload);
    byte[] restData = {(byte) 0};
    byte[] wrappedMessage = new byte[encodedLength.length + 56];
    System.arraycopy(fillingData, 0, wrappedMessage, 0, 4);
    System.arraycopy(encodedLength, 0, wrappedMessage, 4, encodedLength.length);
    int lengthSize = encodedLength.length;
    System.arraycopy(payload, 0, wrappedMessage, 4 + lengthSize, 51);
    System.arraycopy(restData, 0, wrappedMessage, lengthSize + 55, 1);
    return wrappedMessage;
  }

  /**
   * Signing variant that selects the PIN file with mode 24 and maps PIN failure with
   * checkJpkiUserStatus, reads the certificates selected with modes 10 and 11, selects the key
   * with mode 23, and signs a digest given as hex text. No basicData is parsed, the command is
   * framed with wrapSecureMessage, and the DTO carries the decoded hash bytes in place of JSON.
   * The session stays open.
   */
  public final NfcJpkiOutDto readJpkiSignKey(
          Intent intent,
          String authPin,
          byte[] doFinalHash2) {
    byte[] expectedToken = {};

    Tag tag = extractTag(intent);
    try {
      activeIsoDep = IsoDep.get(tag);
    } catch (Exception tagException) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGGETERROR);
    }

    connectIfNeeded(activeIsoDep);
    activeIsoDep.setTimeout(20000);

    // Select apps by AID
    byte[] cmd = jpkiAid;
    byte[] rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_AIDERROR);

    // TOKENのFileを選択
    cmd = emptyApdu((byte) 6);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR);

    // TOKENをリードする
    byte[] readToken = readBinary(activeIsoDep, defaultFile,
            32,
            ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR, 1);

    // トークンの確認
    int nCnt = 0;
    for (byte btCompToken : readToken) {
      nCnt++;
      if (btCompToken != expectedToken[nCnt - 1]) {
        throw new ENinshoCardException(
                ENinshoCardExceptionType.CARD_JPKI_TOKENERROR);
      }
    }

    // 暗証番号の照合
    cmd = emptyApdu((byte) 24);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_SELECTPWERROR);

    rsp = transceiveApdu(activeIsoDep, buildPinVerifyApdu(authPin));
    if (!apduCrypto.isSuccess(rsp)) {
      closeQuietly(activeIsoDep);
      CardUtil.checkJpkiUserStatus(rsp);
      throw null;
    }

    // 証明書を取得する
    cmd = emptyApdu((byte) 10);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_SELECTCERTERROR);

    // 証明書のヘッダ部を取得
    byte[] authCertRaw = readBinary(activeIsoDep, defaultFile,
            5,
            ENinshoCardExceptionType.CARD_JPKI_READCERTERROR, 3);

    int nBer = CardUtil.lengthFieldSize(1, authCertRaw);

    //証明書のデータ部のバイト数を取得
    int nLen = CardUtil.readLength(1, authCertRaw);

    // 証明書の全部(ヘッダー部、実部)を取得
    authCertRaw = readBinary(
            activeIsoDep, defaultFile,
            nBer + 1 + nLen,
            ENinshoCardExceptionType.CARD_JPKI_READCERTERROR, 3);

    cmd = emptyApdu((byte) 11);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_SELECTOWNERCERTERROR);

    byte[] ownerCertRaw = readBinary(
            activeIsoDep, defaultFile,
            5,
            ENinshoCardExceptionType.CARD_JPKI_READOWNERCERTERROR, 3);

    nBer = CardUtil.lengthFieldSize(1, ownerCertRaw);
    nLen = CardUtil.readLength(1, ownerCertRaw);
    ownerCertRaw = readBinary(activeIsoDep, defaultFile,
            nBer + 1 + nLen,
            ENinshoCardExceptionType.CARD_JPKI_READOWNERCERTERROR, 3);

    cmd = emptyApdu((byte) 23);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKIUSER_SELECTSKEYERROR);

    // doFinalHash2 holds hex characters: they are turned into a String with the platform charset
    // and decoded, so "0a1b" gives 0A 1B.
    byte[] hashBytes = CardDataUtil.toBytesFromHexString(new String(doFinalHash2));
    rsp = transceiveApdu(activeIsoDep, wrapSecureMessage(CardDataUtil.sha256WithPrefix(hashBytes)));
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_JPKI_CERTIFICATEERROR);

    byte[] handwrittenRaw = new byte[rsp.length - 2];
    System.arraycopy(rsp, 0, handwrittenRaw, 0, handwrittenRaw.length);
    return new NfcJpkiOutDto(authCertRaw, ownerCertRaw, hashBytes, handwrittenRaw);
  }

  /**
   * Same card exchange as readFaceHojo on the open session: header check and four-item extraction
   * from the basic data file, certificate check with cardsidePubKey and random challenge with
   * authPublicKey, returning only the four items. The session is closed at the end.
   */
  public final KenmenJikoKihonYonJoho readKenmenJikoKihonYonJoho(byte[] authPublicKey, byte[] cardsidePubKey) {
    byte[] cmd = emptyApdu((byte) 2);
    byte[] rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_FACE_SELECTBASICDATAERROR);

    byte[] df01Full = readBinary(
        activeIsoDep, defaultFile, 1024,
        ENinshoCardExceptionType.CARD_FACE_READBASICDATAERROR, 3);

    byte[] df04Start = {(byte) 0xFF, 0x20};
    byte[] df04Data = {(byte) 0xDF, 0x21};
    int q3Lc = CardUtil.lengthFieldSize(2, df01Full);
    int qTotal = CardUtil.readLength(2, df01Full) + 2 + q3Lc;
    byte[] item1Tag = {(byte) 0xDF, 0x22};
    byte[] item2Tag = {(byte) 0xDF, 0x23};
    byte[] item3Tag = {(byte) 0xDF, 0x24};
    byte[] item4Tag = {(byte) 0xDF, 0x25};

    if (df01Full[0] != df04Start[0] || df01Full[1] != df04Start[1]
        || df01Full[q3Lc + 2] != df04Data[0] || df01Full[q3Lc + 3] != df04Data[1]) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_CERTERROR);
    }

    int offCert = (df01Full[q3Lc + 5] << 8) | (df01Full[q3Lc + 6] & 0xFF);
    Arrays.copyOfRange(df01Full, 0, qTotal);
    byte[] fixedData = Arrays.copyOfRange(df01Full, offCert, qTotal);
    int offItem1 = (df01Full[q3Lc + 5] << 8) | (df01Full[q3Lc + 6] & 0xFF);
    int offItem2 = (df01Full[q3Lc + 7] << 8) | (df01Full[q3Lc + 8] & 0xFF);
    int offItem3 = (df01Full[q3Lc + 9] << 8) | (df01Full[q3Lc + 10] & 0xFF);
    int offItem4 = (df01Full[q3Lc + 11] << 8) | (df01Full[q3Lc + 12] & 0xFF);

    byte[] item1 = CardUtil.readTaggedData(offItem1, df01Full, item1Tag);
    byte[] item2 = CardUtil.readTaggedData(offItem2, df01Full, item2Tag);
    byte[] item3 = CardUtil.readTaggedData(offItem3, df01Full, item3Tag);
    byte[] item4 = CardUtil.readTaggedData(offItem4, df01Full, item4Tag);

    KenmenJikoKihonYonJoho dto = new KenmenJikoKihonYonJoho(
        new String(item1), new String(item2), new String(item3), new String(item4));

    cmd = emptyApdu((byte) 3);
    rsp = transceiveApdu(activeIsoDep, cmd);
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_FACE_SELECTMNBASICCERTERROR);
    // The certificate file is read and checked in one step; its bytes are not kept.
    apduCrypto.verifyCertificate(fixedData, readBinary(
        activeIsoDep, defaultFile, 336,
        ENinshoCardExceptionType.CARD_FACE_READMNBASICCERTERROR, 3), cardsidePubKey);

    byte[] randomData = secureRandom.generateSeed(32);
    rsp = transceiveApdu(activeIsoDep, buildRandomAuthApdu(randomData));
    apduCrypto.checkStatus(rsp, ENinshoCardExceptionType.CARD_FACE_ENCRYPTRAMDOMERROR);
    byte[] encrypted = Arrays.copyOfRange(rsp, 0, rsp.length - 2);
    if (!CardUtil.verifyHashSuffix(randomData,
            CardUtil.rsaDecrypt(apduCrypto.buildPublicKey(authPublicKey), encrypted))) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_INNERCERTERROR);
    }
    closeQuietly(activeIsoDep);
    return dto;
  }

  /**
   * Reads a residence card in two connections. The first only checks that residenceDf1 can be
   * selected, then closes. The second derives a session key by mutual authentication from
   * PIN-based keys, verifies the PIN encrypted under that key, reads the front data and picture
   * through readBinaryDecrypted, reads three text fields, one further text field and the signature
   * file through readBinaryChunked, and closes.
   */
  public final ResidenceDto readResidenceCard(Intent intent, String pin) {
    Tag tag = extractTag(intent);
    IsoDep tech;
    try {
      tech = IsoDep.get(tag);
      activeIsoDep = tech;
    } catch (Exception e) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_NFC_TAGGETERROR;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(), tag.toString(),
              type.getMsg());
    }
    if (tech == null) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_NFC_TAGGETERROR;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(), tag.toString(),
              type.getMsg());
    }
    connectIfNeeded(tech);
    activeIsoDep.setTimeout(20000);
    byte[] rsp = transceiveApdu(activeIsoDep, residenceDf1);
    if (!apduCrypto.isSuccess(rsp)) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_RESIDENCE_AIDERROR;
      // The failing status word goes into the exception message.
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(),
              String.format("", Byte.valueOf(rsp[rsp.length - 2]), Byte.valueOf(rsp[rsp.length - 1])),
              type.getMsg());
    }
    // After closing, the same Tag from the intent is fetched again and reconnected for the
    // authenticated session.
    closeQuietly(activeIsoDep);

    ResidenceDto dto = new ResidenceDto();
    dto.frontData = null;
    dto.pictureData = null;
    dto.textD2 = "";
    dto.textD4 = "";
    dto.textD7 = "";
    dto.signData = null;

    Tag secondTag = extractTag(intent);
    IsoDep secondTech;
    try {
      secondTech = IsoDep.get(secondTag);
      activeIsoDep = secondTech;
    } catch (Exception e) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_NFC_TAGGETERROR;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(), secondTag.toString(),
              type.getMsg());
    }
    if (secondTech == null) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_NFC_TAGGETERROR;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(), secondTag.toString(),
              type.getMsg());
    }
    connectIfNeeded(secondTech);
    activeIsoDep.setTimeout(20000);

    // Session key from mutual authentication with keys derived from the PIN.
    byte[] sessionKey;
    try {
      MessageDigest instance = MessageDigest.getInstance("SHA-1");
      Charset charset = StandardCharsets.UTF_8;
      // MessageDigest.digest resets the instance, so the second digest of the same PIN equals the
      // first and encKey and macKey are the same 16 bytes.
      byte[] pinDigest = instance.digest(pin.getBytes(charset));
      byte[] encKey = CardDataUtil.copyRange(pinDigest, 0, 16);
      byte[] macKey = CardDataUtil.copyRange(instance.digest(pin.getBytes(charset)), 0, 16);
      byte[] challengeRsp = transceiveApdu(activeIsoDep, challengeCommand);
      if (!apduCrypto.isSuccess(challengeRsp)) {
        ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_RESIDENCE_SESSIONKEY_GET_CHALLENGE_ERROR;
        throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(),
                String.format("", Byte.valueOf(challengeRsp[challengeRsp.length - 2]),
                Byte.valueOf(challengeRsp[challengeRsp.length - 1])), type.getMsg());
      }
      // rndIcc is the card's random: the challenge response without its status word.
      byte[] rndIcc = CardDataUtil.copyRange(challengeRsp, 0, challengeRsp.length - 2);
      byte[] rndIfd = new byte[8];
      SecureRandom random = secureRandom;
      random.nextBytes(rndIfd);
      byte[] kIfd = new byte[16];
      random.nextBytes(kIfd);
      // The cryptogram covers rndIfd, rndIcc and kIfd (8 + 8 + 16 = 32 bytes) under triple DES
      // with encKey and is followed by a retail MAC over it with macKey.
      byte[] eIfd = CardUtil.desEdeEncrypt(encKey, CardDataUtil.concat(CardDataUtil.concat(rndIfd, rndIcc), kIfd));
      byte[] authCmd = buildMutualAuthApdu(eIfd, apduCrypto.retailMac(macKey, eIfd));
      byte[] authRsp = transceiveApdu(activeIsoDep, authCmd);
      if (!apduCrypto.isSuccess(authRsp)) {
        // Status 63 00 (99, 0) is reported as a PIN check error; any other failure carries its
        // status word in the message.
        if (authRsp[authRsp.length - 2] == 99 && authRsp[authRsp.length - 1] == 0) {
          throw new ENinshoCardException(ENinshoCardExceptionType.CARD_RESIDENCE_SESSIONKEY_PWCHECK_ERROR);
        }
        ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_RESIDENCE_SESSIONKEY_MUTUAL_AUTHENTICATE_ERROR;
        throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(),
                String.format("", Byte.valueOf(authRsp[authRsp.length - 2]),
                Byte.valueOf(authRsp[authRsp.length - 1])), type.getMsg());
      }
      byte[] authData = CardDataUtil.copyRange(authRsp, 0, authRsp.length - 2);
      // The answer holds 32 bytes of cryptogram and an 8-byte MAC. Its plaintext must start with
      // rndIcc then rndIfd, and the MAC must match one recomputed over the cryptogram; each
      // mismatch has its own message.
      byte[] eIcc = CardDataUtil.copyRange(authData, 0, 32);
      byte[] macIcc = CardDataUtil.copyRange(authData, 32, 8);
      byte[] decrypted = CardUtil.desEdeDecrypt(encKey, eIcc);
      byte[] rndIccCheck = CardDataUtil.copyRange(decrypted, 0, 8);
      byte[] rndIfdCheck = CardDataUtil.copyRange(decrypted, 8, 8);
      byte[] macCheck = apduCrypto.retailMac(macKey, eIcc);
      if (!Arrays.equals(rndIcc, rndIccCheck)) {
        ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_RESIDENCE_SESSIONKEY_TAMPERING_CHECK_ERROR;
        throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(), "rndIcc check error.",
                type.getMsg());
      }
      if (!Arrays.equals(rndIfd, rndIfdCheck)) {
        ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_RESIDENCE_SESSIONKEY_TAMPERING_CHECK_ERROR;
        throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(), "rndIfd check error.",
                type.getMsg());
      }
      if (!Arrays.equals(macIcc, macCheck)) {
        ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_RESIDENCE_SESSIONKEY_TAMPERING_CHECK_ERROR;
        throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(), "macIcc check error.",
                type.getMsg());
      }
      // kIcc is plaintext bytes 16–31. The session key is the first 16 bytes of SHA-1 over kIfd
      // XOR kIcc followed by a fixed suffix.
      byte[] kIcc = CardDataUtil.copyRange(decrypted, 16, 16);
      sessionKey = CardDataUtil.copyRange(MessageDigest.getInstance("SHA-1").digest(
              CardDataUtil.concat(CardUtil.xor(kIfd, kIcc), new byte[] {})), 0, 16);
    } catch (NoSuchAlgorithmException e) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_RESIDENCE_SESSIONKEY_ACCESSS_ERROR);
    } catch (ENinshoCardException e) {
      throw e;
    }
    if (sessionKey == null) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_RESIDENCE_NONE_SESSIONKEY_ERROR);
    }

    try {
      // The PIN bytes (platform charset) plus a suffix are triple-DES encrypted with the session
      // key, prefixed with pinDataHeader and sent after verifyPinHeader and a one-byte Lc.
      byte[] encPin = CardUtil.desEdeEncrypt(sessionKey, CardDataUtil.concat(pin.getBytes(), new byte[] {}));
      byte[] pinData = CardDataUtil.concat(pinDataHeader, encPin);
      byte lengthByte = (byte) (pinData.length & 0xFF);
      byte[] verifyCmd = CardDataUtil.concat(CardDataUtil.concat(verifyPinHeader, new byte[] {lengthByte}),
              pinData);
      byte[] verifyRsp = transceiveApdu(activeIsoDep, verifyCmd);
      if (!apduCrypto.isSuccess(verifyRsp)) {
        if (verifyRsp[verifyRsp.length - 2] == 99 && verifyRsp[verifyRsp.length - 1] == 0) {
          throw new ENinshoCardException(ENinshoCardExceptionType.CARD_RESIDENCE_VERIFYPIN_PWCHECK_ERROR);
        }
        ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_RESIDENCE_VERIFYPIN_ACCESSCARD_ERROR;
        throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(),
                String.format("", Byte.valueOf(verifyRsp[verifyRsp.length - 2]),
                Byte.valueOf(verifyRsp[verifyRsp.length - 1])), type.getMsg());
      }
    } catch (ENinshoCardException e) {
      throw e;
    } catch (Throwable e) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_RESIDENCE_VERIFYPIN_ACCESSCARD_ERROR);
    }

    byte[] frontSelectRsp = transceiveApdu(activeIsoDep, residenceDf1);
    if (!apduCrypto.isSuccess(frontSelectRsp)) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_RESIDENCE_READFRONTSIDE_SELECT_FILE_DF1_ERROR;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(),
              String.format("", Byte.valueOf(frontSelectRsp[frontSelectRsp.length - 2]),
              Byte.valueOf(frontSelectRsp[frontSelectRsp.length - 1])), type.getMsg());
    }
    ENinshoCardExceptionType readType = ENinshoCardExceptionType.CARD_RESIDENCE_READFRONTSIDE_READ_BINARY_ERROR;
    // The front data is the value of tag 0xD0 (208) in the decrypted file; a missing tag gives
    // DATA_ABNORMAL_ERROR.
    byte[] frontData = (byte[]) parseTlvMap(
            readBinaryDecrypted(activeIsoDep, residenceFrontRead, sessionKey, readType)).get(208);
    if (frontData == null) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_RESIDENCE_READFRONTSIDE_DATA_ABNORMAL_ERROR);
    }
    dto.frontData = new byte[frontData.length];
    System.arraycopy(frontData, 0, dto.frontData, 0, frontData.length);

    byte[] pictureSelectRsp = transceiveApdu(activeIsoDep, residenceDf1);
    if (!apduCrypto.isSuccess(pictureSelectRsp)) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_RESIDENCE_READPICTURE_SELECT_FILE_DF1_ERROR;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(),
              String.format("", Byte.valueOf(pictureSelectRsp[pictureSelectRsp.length - 2]),
              Byte.valueOf(pictureSelectRsp[pictureSelectRsp.length - 1])), type.getMsg());
    }
    // The picture is tag 0xD1 (209) of its own decrypted file, read after residenceDf1 is selected
    // again.
    byte[] pictureData = (byte[]) parseTlvMap(
            readBinaryDecrypted(activeIsoDep, residencePictureRead, sessionKey, readType)).get(209);
    if (pictureData == null) {
      throw new ENinshoCardException(ENinshoCardExceptionType.CARD_RESIDENCE_READPICTURE_DATA_ABNORMAL_ERROR);
    }
    dto.pictureData = new byte[pictureData.length];
    System.arraycopy(pictureData, 0, dto.pictureData, 0, pictureData.length);

    ConcurrentHashMap textMap = new ConcurrentHashMap();
    byte[] content1SelectRsp = transceiveApdu(activeIsoDep, residenceDf2);
    if (!apduCrypto.isSuccess(content1SelectRsp)) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_RESIDENCE_READCONTENT1_SELECT_FILE_DF2_ERROR;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(),
              String.format("", Byte.valueOf(content1SelectRsp[content1SelectRsp.length - 2]),
              Byte.valueOf(content1SelectRsp[content1SelectRsp.length - 1])), type.getMsg());
    }
    byte[] content1EfRsp = transceiveApdu(activeIsoDep, residenceContent1Ef);
    if (!apduCrypto.isSuccess(content1EfRsp)) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_RESIDENCE_READCONTENT1_SELECT_FILE_EF_ERROR;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(),
              String.format("", Byte.valueOf(content1EfRsp[content1EfRsp.length - 2]),
              Byte.valueOf(content1EfRsp[content1EfRsp.length - 1])), type.getMsg());
    }
    // Three text fields come from the 342-byte first content file: 0xD2 (210) as ISO-2022-JP, 0xD3
    // (211) and 0xD4 (212) as UTF-8; here "0208" means plain UTF-8 decoding, not decodeCodes.
    ConcurrentHashMap content1Map = parseTlvMap(readBinaryChunked(activeIsoDep, residenceContent1Read, 342,
            ENinshoCardExceptionType.CARD_RESIDENCE_READCONTENT1_READ_BINARY_ERROR));
    ConcurrentHashMap content1Types = new ConcurrentHashMap();
    content1Types.put(210, "0201");
    content1Types.put(211, "0208");
    content1Types.put(212, "0208");
    // Integer keys sort numerically, so fields are handled in the order 210, 211, 212.
    Object[] keys = content1Types.keySet().toArray();
    Arrays.sort(keys);
    for (int i = 0; i < keys.length; i++) {
      Integer key = (Integer) keys[i];
      String valueType = (String) content1Types.get(key);
      if (!valueType.equals("0201") && !valueType.equals("0208")) {
        throw new ENinshoCardException(ENinshoCardExceptionType.CARD_RESIDENCE_READCONTENT1_DATA_IS_OUFOFDEFINED);
      }
      byte[] valueBytes = (byte[]) content1Map.get(key);
      String text = "";
      // A value whose first byte is 0 counts as empty and yields the empty string.
      if (valueBytes != null && valueBytes[0] != 0) {
        if (valueType.equals("0201")) {
          try {
            text = new String(new String(valueBytes, "ISO-2022-JP").getBytes(StandardCharsets.UTF_8), "UTF-8");
          } catch (UnsupportedEncodingException e) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_RESIDENCE_READCONTENT1_ENCODE_ERROR);
          }
        } else if (valueType.equals("0208")) {
          try {
            text = new String(valueBytes, "UTF-8");
          } catch (UnsupportedEncodingException e) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_RESIDENCE_READCONTENT1_ENCODE_ERROR);
          }
        }
      }
      textMap.put(key, text);
    }
    dto.textD2 = (String) textMap.get(210);
    String textD3 = (String) textMap.get(211);
    dto.textD4 = (String) textMap.get(212);

    byte[] content2SelectRsp = transceiveApdu(activeIsoDep, residenceDf2);
    if (!apduCrypto.isSuccess(content2SelectRsp)) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_RESIDENCE_READCONTENT2_SELECT_FILE_DF2_ERROR;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(),
              String.format("", Byte.valueOf(content2SelectRsp[content2SelectRsp.length - 2]),
              Byte.valueOf(content2SelectRsp[content2SelectRsp.length - 1])), type.getMsg());
    }
    // Only 3 bytes are read from the second content file: one tag byte, one length byte and one
    // value byte for tag 0xD7 (215).
    ConcurrentHashMap content2Map = parseTlvMap(readBinaryChunked(activeIsoDep, residenceContent2Read, 3,
            ENinshoCardExceptionType.CARD_RESIDENCE_READCONTENT2_READ_BINARY_ERROR));
    ConcurrentHashMap content2Types = new ConcurrentHashMap();
    content2Types.put(215, "0201");
    Object[] keys2 = content2Types.keySet().toArray();
    Arrays.sort(keys2);
    String text2 = "";
    for (int i = 0; i < keys2.length; i++) {
      Integer key = (Integer) keys2[i];
      String valueType = (String) content2Types.get(key);
      if (!valueType.equals("0201")) {
        throw new ENinshoCardException(ENinshoCardExceptionType.CARD_RESIDENCE_READCONTENT2_DATA_IS_OUFOFDEFINED);
      }
      byte[] valueBytes = (byte[]) content2Map.get(key);
      if (valueBytes != null && valueBytes[0] != 0 && valueType.equals("0201")) {
        try {
          text2 = new String(new String(valueBytes, "ISO-2022-JP").getBytes(StandardCharsets.UTF_8), "UTF-8");
        } catch (UnsupportedEncodingException e) {
          throw new ENinshoCardException(ENinshoCardExceptionType.CARD_RESIDENCE_READCONTENT2_ENCODE_ERROR);
        } catch (ENinshoCardException e) {
          throw e;
        }
      }
    }
    dto.textD7 = text2;

    byte[] signSelectRsp = transceiveApdu(activeIsoDep, residenceDf3);
    if (!apduCrypto.isSuccess(signSelectRsp)) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_RESIDENCE_READSIGN_SELECT_FILE_DF3_ERROR;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(),
              String.format("", Byte.valueOf(signSelectRsp[signSelectRsp.length - 2]),
              Byte.valueOf(signSelectRsp[signSelectRsp.length - 1])), type.getMsg());
    }
    byte[] signEfRsp = transceiveApdu(activeIsoDep, residenceSignEf);
    if (!apduCrypto.isSuccess(signEfRsp)) {
      ENinshoCardExceptionType type = ENinshoCardExceptionType.CARD_RESIDENCE_READSIGN_SELECT_FILE_EF_ERROR;
      throw new ENinshoCardException(type.getStatusCode(), type.getErrorCode(),
              String.format("", Byte.valueOf(signEfRsp[signEfRsp.length - 2]),
              Byte.valueOf(signEfRsp[signEfRsp.length - 1])), type.getMsg());
    }
    // The 1464-byte signature file is kept as read, without TLV parsing.
    byte[] signData = readBinaryChunked(activeIsoDep, residenceSignRead, 1464,
            ENinshoCardExceptionType.CARD_RESIDENCE_READSIGN_READ_BINARY_ERROR);
    if (signData != null) {
      dto.signData = new byte[signData.length];
      System.arraycopy(signData, 0, dto.signData, 0, signData.length);
    } else {
      dto.signData = null;
    }
    // Closes on success; activeIsoDep still refers to the closed connection.
    closeQuietly(activeIsoDep);
    return dto;
  }

  /**
   * Builds the same frame as wrapSecureMessage: 4 header bytes, encoded length, data and a
   * trailing 0x00. The JPKI methods that sign JSON use this one, readJpkiSignKey the other.
   */
  public final byte[] wrapSecureMessageAlt(byte[] data) {
    byte[] fillingData = {};
    byte[] encodedLength = CardUtil.encodeLength(data);
    byte[] restData = {(byte) 0};
    byte[] wrappedMessage = new byte[encodedLength.length + 4 + data.length + 1];
    System.arraycopy(fillingData, 0, wrappedMessage, 0, 4);
    System.arraycopy(encodedLength, 0, wrappedMessage, 4, encodedLength.length);
    int pos = encodedLength.length + 4;
    System.arraycopy(data, 0, wrappedMessage, pos, data.length);
    System.arraycopy(restData, 0, wrappedMessage, pos + data.length, 1);
    return wrappedMessage;
  }
}
