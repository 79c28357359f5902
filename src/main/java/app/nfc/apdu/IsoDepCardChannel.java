/*
 * Wraps one tag object and, depending on its runtime type, either exchanges APDUs with an ISO-DEP
 * contactless card or passes a supertype walk, a cancel request or a callback on to that object.
 * The card methods share one shape: they send a command with IsoDep.transceive, take the two
 * trailing status bytes, and return an ApduResult. Its code is 0 on success, 13500 on
 * TagLostException, and 13999 on any other IOException or on an unexpected status, with the text
 * taken from ApduUtil.messageFor or CardResultCodes.messages. The file readers first send the
 * caller's command without checking its status, then call a chunked reader. That reader writes the
 * current offset into bytes 2 and 3 of the array it is given, so ApduUtil.READ_BINARY_COMMAND is
 * changed in place. authenticate gets a card challenge, runs a mutual-authentication exchange and
 * derives a 16-byte key from both sides' entropy.
 */
package app.nfc.apdu;

import result.ApduResult;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import libinternal.kotlinreflect.BuiltInsJavaAnalogues;

import api.ApiUrlKey;

/**
 * Each method casts tag to the type it needs (IsoDep for card I/O, BuiltInsJavaAnalogues,
 * ApiUrlKey, event.Receiver), so only the methods matching the object passed in can run; any other
 * cast throws ClassCastException.
 */
public final class IsoDepCardChannel implements callback.CallbackTarget, DFS.Neighbors, android.os.CancellationSignal.OnCancelListener {
    public final Object tag;

    public IsoDepCardChannel(Object tag) {
        this.tag = tag;
    }
    /**
     * Stores an empty HashSet as tag; it is not an IsoDep, so every card method throws
     * ClassCastException on an instance built this way.
     */
    public IsoDepCardChannel() {
        super();
        this.tag = new HashSet();
    }
    /**
     * Output is prefix, then one length byte, then the ASCII bytes of text. write(int) keeps only
     * the low eight bits of its argument, so a 300-character text gets a length byte of 44.
     */
    public static byte[] appendLengthPrefixedString(byte[] prefix, String text) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(prefix);
        stream.write(text.length());
        stream.write(text.getBytes("US-ASCII"));
        return stream.toByteArray();
    }

    /**
     * Takes the last two bytes of a response as the status word. A response shorter than two bytes
     * gives copyOfRange a negative start, which throws ArrayIndexOutOfBoundsException, so every
     * caller relies on the card returning at least the status.
     */
    public static byte[] getStatusWord(byte[] response) {
        return Arrays.copyOfRange(response, response.length - 2, response.length);
    }
    /**
     * Returns only mapped results: a supertype is skipped when its classifier is null, its
     * original is not a ClassDescriptor, or mapClass returns null.
     */
    @Override
    public Iterable getNeighbors(Object individual) {
        // Serves as the neighbor function of a DFS walk: each node is a ClassDescriptor, and tag
        // must be a BuiltInsJavaAnalogues whose mapClass turns each direct supertype into a
        // neighbor.
        ClassDescriptor classSymbol = (ClassDescriptor)individual;
        BuiltInsJavaAnalogues listener = (BuiltInsJavaAnalogues)this.tag;
        // Throws at once if tag is null, before any supertype is read.
        Intrinsics.checkNotNullParameter(listener, "this$0");
        Collection supertypes = classSymbol.getTypeConstructor().getSupertypes();
        Intrinsics.checkNotNullExpressionValue(supertypes, "it.typeConstructor.supertypes");
        Iterable iterable = (Iterable)supertypes;
        ArrayList neighbors = new ArrayList<>();
        Iterator iterator = iterable.iterator();

        while(iterator.hasNext()) {
            KotlinType type = (KotlinType)iterator.next();
            // The chain from a supertype to its declared classifier and then to that classifier's
            // original may break at either step; the null checks keep a missing link from
            // throwing.
            ClassifierDescriptor declared = type.getConstructor().getDeclarationDescriptor();
            LazyJavaClassDescriptor repository = null;
            ClassifierDescriptor original;
            if (declared != null) {
                original = declared.getOriginal();
            } else {
                original = null;
            }

            ClassDescriptor superClass;
            if (original instanceof ClassDescriptor) {
                superClass = (ClassDescriptor)original;
            } else {
                superClass = null;
            }

            if (superClass != null) {
                // Only a non-null ClassDescriptor reaches mapClass, and a null result is dropped
                // below.
                repository = listener.mapClass(superClass);
            }

            if (repository != null) {
                neighbors.add(repository);
            }
        }

        // Keeps the order of getSupertypes and is empty when no supertype maps.
        return neighbors;
    }

    /**
     * Runs when the platform CancellationSignal this listener is registered on is cancelled, and
     * passes the cancel on to tag, which must be an ApiUrlKey here.
     */
    @Override
    public void onCancel() {
        ((ApiUrlKey)this.tag).cancel();
    }
    /**
     * Sends param, turns its status word into hex and discards it, then reads through readChunked.
     * The data in the result is readChunked's whole 5500-byte buffer, not a copy cut to length.
     */
    public ApduResult readFile(int length, byte[] param) {
        byte[] body;
        try {
            byte[] rsp = ((IsoDep)this.tag).transceive(param);
            byte[] sw = getStatusWord(rsp);
            ApduUtil.toHex(sw);
            body = readChunked(length, ApduUtil.READ_BINARY_COMMAND);
        }
        catch (TagLostException e) {
            Map map = CardResultCodes.messages;
            int error = 13500;
            String msg = ApduUtil.messageFor(error);
            return new ApduResult(error, msg, null);
        }
        catch (IOException e) {
            Map map = CardResultCodes.messages;
            int error = 13999;
            String msg = ApduUtil.messageFor(error);
            return new ApduResult(error, msg, null);
        }
        Map map = CardResultCodes.messages;
        int code = 0;
        String msg = ApduUtil.messageFor(code);
        return new ApduResult(code, msg, body);
    }
    /**
     * Same flow as readFile, but the body comes from readSecureRecords with
     * ApduUtil.SECURE_READ_COMMAND and key, so it is decrypted and exactly length bytes long.
     * Exceptions raised by the cipher are not caught here; they reach the caller instead of
     * becoming an ApduResult.
     */
    public ApduResult readSecureData(int length, byte[] command, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] body;
        try {
            byte[] rsp = ((IsoDep)this.tag).transceive(command);
            byte[] sw = getStatusWord(rsp);
            ApduUtil.toHex(sw);
            body = readSecureRecords(length, ApduUtil.SECURE_READ_COMMAND, key);
        }
        catch (TagLostException e) {
            e.getMessage();
            Map map = CardResultCodes.messages;
            int error = 13500;
            String msg = ApduUtil.messageFor(error);
            return new ApduResult(error, msg, null);
        }
        catch (IOException e) {
            e.getMessage();
            Map map = CardResultCodes.messages;
            int error = 13999;
            String msg = ApduUtil.messageFor(error);
            return new ApduResult(error, msg, null);
        }
        Map map = CardResultCodes.messages;
        int code = 0;
        String msg = ApduUtil.messageFor(code);
        return new ApduResult(code, msg, body);
    }
    /**
     * Sends ApduUtil.INIT_COMMAND and discards its reply, then sends a command made of the header,
     * one length byte, data and a trailing 0 byte. It returns that reply minus its last two bytes;
     * the status word is cut off there but never compared.
     */
    public ApduResult writeEncryptedData(byte[] data) {
        IsoDep isoDep = (IsoDep)this.tag;
        byte[] body;
        try {
            isoDep.transceive(ApduUtil.INIT_COMMAND);
            byte[] apdu = ApduUtil.DATA_COMMAND_HEADER;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] trailer = new byte[]{0};
            stream.write(apdu);
            // Only the low byte of data.length is written, so 256 bytes of data give a length byte
            // of 0.
            stream.write(data.length);
            stream.write(data);
            stream.write(trailer);
            byte[] command = stream.toByteArray();
            byte[] rsp = isoDep.transceive(command);
            body = Arrays.copyOfRange(rsp, 0, rsp.length - 2);
        }
        catch (TagLostException e) {
            Map map = CardResultCodes.messages;
            int error = 13500;
            String msg = ApduUtil.messageFor(error);
            return new ApduResult(error, msg, null);
        }
        catch (IOException e) {
            Map map = CardResultCodes.messages;
            int error = 13999;
            String msg = ApduUtil.messageFor(error);
            return new ApduResult(error, msg, null);
        }
        Map map = CardResultCodes.messages;
        int code = 0;
        String msg = ApduUtil.messageFor(code);
        return new ApduResult(code, msg, body);
    }

    /**
     * Passes cb straight to tag, which must be an event.Receiver; this object keeps nothing.
     */
    @Override
    public void setCallback(Object cb) {
        event.Receiver receiver = (event.Receiver)this.tag;
        receiver.receive(cb);
    }
    /**
     * On success, returns a 16-byte derived key as data. Only the failure paths of the two card
     * exchanges close the IsoDep; the later MAC and echo checks return 13999 and leave it open.
     */
    public ApduResult authenticate(byte[] transportKey) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        IsoDep isoDep = (IsoDep)this.tag;
        // sessionKey (8 bytes) and entropy (16 bytes) are filled from SecureRandom only after the
        // challenge step succeeds.
        byte[] sessionKey = new byte[8];
        byte[] entropy = new byte[16];
        byte[] derivedHash = null;
        byte[] keyHash = null;
        try {
            keyHash = MessageDigest.getInstance("SHA-1").digest(transportKey);
            ApduUtil.toHex(keyHash);
        } catch (NoSuchAlgorithmException e) {}

        // The cipher key and the MAC key are the same bytes: the first 16 of the 20-byte SHA-1
        // digest of transportKey.
        byte[] transportKeyHash = Arrays.copyOfRange(keyHash, 0, 16);
        byte[] macKey = Arrays.copyOfRange(keyHash, 0, 16);
        // The challenge request is GET_CHALLENGE_COMMAND followed by the expected length byte 8.
        byte[] challengeLength = new byte[]{8};
        ApduResult challengeResult;
        try {
            byte[] rsp = isoDep.transceive(ApduUtil.concat(ApduUtil.GET_CHALLENGE_COMMAND, challengeLength));
            String sw = ApduUtil.toHex(getStatusWord(rsp));
            // Only 9000 counts as success, and the challenge is the response without its status
            // word.
            if (!sw.equals("9000")) {
                String msg = CardResultCodes.messages.get(13999).toString();
                challengeResult = new ApduResult(13999, msg, null);
            } else {
                Map map = CardResultCodes.messages;
                String msg = ApduUtil.messageFor(0);
                byte[] challenge = Arrays.copyOfRange(rsp, 0, rsp.length - 2);
                challengeResult = new ApduResult(0, msg, challenge);
            }
        }
        catch (TagLostException e) {
            Map map = CardResultCodes.messages;
            String msg = ApduUtil.messageFor(13500);
            challengeResult = new ApduResult(13500, msg, null);
        }
        catch (IOException e) {
            Map map = CardResultCodes.messages;
            String msg = ApduUtil.messageFor(13999);
            challengeResult = new ApduResult(13999, msg, null);
        }

        // Closing can throw IOException, which this method declares rather than catches.
        if (challengeResult.status != 0) {
            isoDep.close();
            return challengeResult;
        }
        Random random = new SecureRandom();
        random.nextBytes(sessionKey);
        random.nextBytes(entropy);
        byte[] cardChallenge = (byte[])challengeResult.data;
        // The plaintext is sessionKey, then the card challenge, then entropy. With an 8-byte
        // challenge that is 8 + 8 + 16 = 32 bytes, passed to ApduUtil.crypt with mode 1 under
        // transportKeyHash.
        byte[] cryptogram = ApduUtil.crypt(1, ApduUtil.concat(sessionKey, ApduUtil.concat(cardChallenge, entropy)), transportKeyHash);
        // authData is the cryptogram followed by its MAC under macKey.
        byte[] authData = ApduUtil.concat(cryptogram, ApduUtil.mac(cryptogram, macKey));
        ApduResult authResult;
        try {
            // The command is MUTUAL_AUTH_HEADER, a length byte of 40, authData and a trailing 0.
            // The value 40 equals authData's size only if crypt returns 32 bytes and mac returns
            // 8.
            byte[] rsp = isoDep.transceive(ApduUtil.concat(ApduUtil.concat(ApduUtil.concat(ApduUtil.MUTUAL_AUTH_HEADER, new byte[]{40}), authData), new byte[]{0}));
            String sw = ApduUtil.toHex(getStatusWord(rsp));
            // 6300 becomes 13800, and any status other than 9000 becomes 13999.
            if (sw.equals("6300")) {
                String msg = CardResultCodes.messages.get(13800).toString();
                authResult = new ApduResult(13800, msg, null);
            } else if (!sw.equals("9000")) {
                String msg = CardResultCodes.messages.get(13999).toString();
                authResult = new ApduResult(13999, msg, null);
            } else {
                String msg = ApduUtil.messageFor(0);
                byte[] payload = Arrays.copyOfRange(rsp, 0, rsp.length - 2);
                authResult = new ApduResult(0, msg, payload);
            }
        } catch (TagLostException e) {
            Map map = CardResultCodes.messages;
            String msg = ApduUtil.messageFor(13500);
            authResult = new ApduResult(13500, msg, null);
        } catch (IOException e) {
            Map map = CardResultCodes.messages;
            String msg = ApduUtil.messageFor(13999);
            authResult = new ApduResult(13999, msg, null);
        }

        if (authResult.status != 0) {
            isoDep.close();
            return authResult;
        }
        byte[] payload = (byte[])authResult.data;
        // Bytes 0 to 31 of the reply are the encrypted block and bytes 32 to 39 its MAC, which
        // must equal mac(encrypted, macKey) before anything is decrypted.
        byte[] encrypted = Arrays.copyOfRange(payload, 0, 32);
        if (!Arrays.equals(Arrays.copyOfRange(payload, 32, 40), ApduUtil.mac(encrypted, macKey))) {
            String msg = ApduUtil.messageFor(13999);
            return new ApduResult(13999, msg, null);
        }
        byte[] decrypted = ApduUtil.crypt(2, encrypted, transportKeyHash);
        // The card reverses the order this side sent: the challenge comes first at bytes 0 to 7
        // and this side's sessionKey at 8 to 15. Both must match what was used, and bytes 16 to 31
        // are the card's entropy.
        byte[] echoedCardChallenge = Arrays.copyOfRange(decrypted, 0, 8);
        byte[] echoedSessionKey = Arrays.copyOfRange(decrypted, 8, 16);
        byte[] cardEntropy = Arrays.copyOfRange(decrypted, 16, 32);
        if (!Arrays.equals(cardChallenge, echoedCardChallenge)) {
            String msg = ApduUtil.messageFor(13999);
            return new ApduResult(13999, msg, null);
        }
        if (!Arrays.equals(sessionKey, echoedSessionKey)) {
            String msg = ApduUtil.messageFor(13999);
            return new ApduResult(13999, msg, null);
        }
        // key seed is the XOR of both sides' entropy
        byte[] keySeed = new byte[16];
        // Both operands are 16 bytes, so each byte pairs up, for example 0x0F ^ 0xF0 = 0xFF.
        for (int i = 0; i < 16; i++) {
            keySeed[i] = (byte) (entropy[i] ^ cardEntropy[i]);
        }
        // The 16-byte seed plus the bytes 0,0,0,1 are hashed with SHA-1, and the first 16 of the
        // 20 digest bytes become the returned key.
        byte[] keyInput = ApduUtil.concat(keySeed, new byte[]{0, 0, 0, 1});
        try {
            derivedHash = MessageDigest.getInstance("SHA-1").digest(keyInput);
            ApduUtil.toHex(derivedHash);
        } catch (NoSuchAlgorithmException e) {}
        byte[] derivedKey = Arrays.copyOfRange(derivedHash, 0, 16);
        Map map = CardResultCodes.messages;
        String msg = ApduUtil.messageFor(0);
        return new ApduResult(0, msg, derivedKey);
    }

    /**
     * Sends selectCommand without checking its reply, then sends the PIN as header, length byte
     * and ASCII characters, and maps the status word. 9000 gives 0, 63C0 gives 13200, 63Cx gives
     * 13300 + x, 6984 gives 13400, 6300 gives 13800, and anything else gives 13999.
     */
    public ApduResult verifyPin(byte[] selectCommand, String pin) {
        IsoDep isoDep = (IsoDep)this.tag;
        try {
            isoDep.transceive(selectCommand);
            byte[] rsp = isoDep.transceive(appendLengthPrefixedString(ApduUtil.VERIFY_HEADER, pin));
            String sw = ApduUtil.toHex(getStatusWord(rsp));
            if (!sw.equals("9000")) {
                // The two status bytes always make four hex characters, so substring(0, 3) and
                // substring(3, 4) are in range.
                if (sw.substring(0, 3).equals("63C")) {
                    if (sw.equals("63C0")) {
                        String msg = CardResultCodes.messages.get(13200).toString();
                        return new ApduResult(13200, msg, null);
                    }
                    // The fourth hex digit is added to 13300: 63C3 gives code 13303, and its
                    // message is entry 13300, then 3, then entry 13301. 63CA gives 13310.
                    int cardCode = Integer.parseInt(sw.substring(3, 4), 16) + 13300;
                    Map messages = CardResultCodes.messages;
                    String msg = messages.get(13300).toString() + Integer.parseInt(sw.substring(3, 4), 16)
                            + messages.get(13301).toString();
                    return new ApduResult(cardCode, msg, null);
                }
                if (sw.equals("6984")) {
                    String msg = CardResultCodes.messages.get(13400).toString();
                    return new ApduResult(13400, msg, null);
                }
                if (sw.equals("6300")) {
                    String msg = CardResultCodes.messages.get(13800).toString();
                    return new ApduResult(13800, msg, null);
                }
                String msg = CardResultCodes.messages.get(13999).toString();
                return new ApduResult(13999, msg, null);
            }
        }
        catch (TagLostException e) {
            Map map = CardResultCodes.messages;
            String msg = ApduUtil.messageFor(13500);
            return new ApduResult(13500, msg, null);
        }
        catch (IOException e) {
            Map map = CardResultCodes.messages;
            String msg = ApduUtil.messageFor(13999);
            return new ApduResult(13999, msg, null);
        }
        Map map = CardResultCodes.messages;
        String msg = ApduUtil.messageFor(0);
        return new ApduResult(0, msg, null);
    }
    /**
     * Each pass splits offset into a high byte at command[2] and a low byte at command[3]; offset
     * 300 sets 1 and 44. The whole response, status included, is copied at offset, and offset then
     * advances by its length minus 2. The next chunk therefore overwrites the previous status
     * word, and the last status is left after the data in the 5500-byte buffer, which is returned
     * uncut.
     */
    public byte[] readChunked(int length, byte[] command) throws IOException {
        byte[] buffer = new byte[5500];

        int offset = 0;
        byte[] response;
        do {
            int chunk = offset >> 8;
            command[2] = (byte) (chunk & 255);
            command[3] = (byte) (offset & 255);
            IsoDep isoDep =(IsoDep) this.tag;
            response = isoDep.transceive(command);
            // A response that would run past the buffer aborts with IOException, which readFile
            // turns into 13999.
            if (response.length > buffer.length - offset) {
                throw new IOException("Response exceeds buffer size");
            }

            for(int i = 0; i < response.length; ++i) {
                buffer[i + offset] = response[i];
            }

            // A response of two bytes or fewer holds only a status word and ends the read early.
            if (response.length <= 2) {
                return buffer;
            }

            // For example, a first reply of 234 bytes (232 data plus status) moves offset to 232.
            offset = offset + response.length - 2;
        } while(offset < length);

        return buffer;
    }
    public byte[] readSecureRecords(int length, byte[] command, byte[] key) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The result is exactly length bytes long, and positions no record reaches stay zero.
        byte[] response = new byte[length];

        int offset = 0;
        do {
            int chunk = offset >> 8;
            command[2] = (byte)(chunk & 255);
            command[3] = (byte)(offset & 255);
            IsoDep isoDep = (IsoDep)this.tag;
            byte[] rsp = isoDep.transceive(command);
            String hex = ApduUtil.toHex(rsp);
            // encrypted record follows the first "01" in the response
            byte[] record = ApduUtil.unwrapRecord(ApduUtil.fromHex(hex.substring(hex.indexOf("01") + 2, hex.length())));
            byte[] plain = ApduUtil.crypt(2, record, key);
            ApduUtil.toHex(Arrays.copyOfRange(rsp, rsp.length - 2, rsp.length));
            // The last 8 plaintext bytes are dropped on every pass except the one where offset
            // equals length - 8, where all plaintext bytes are kept.
            int count = (offset == length - 8) ? plain.length : plain.length - 8;
            // Checks the count against the room left, so a copy never writes past length.
            if (count > response.length - offset) {
                throw new IOException("Record exceeds expected length");
            }
            if (offset == length - 8) {
                for (int i = 0; i < plain.length; i++) {
                    response[i + offset] = plain[i];
                }
            } else {
                for (int i = 0; i < plain.length - 8; i++) {
                    response[i + offset] = plain[i];
                }
            }

            // A record of 10 bytes or fewer ends the read. Otherwise offset advances by
            // record.length - 8, which is measured on the unwrapped record, not on the plaintext.
            if (record.length - 8 <= 2) {
                return response;
            }

            offset = offset + record.length - 8;
        } while (offset < length);

        return response;
    }
    /**
     * The same loop as readChunked, but the buffer is length + 4 bytes. Data ending exactly at
     * length still has room for its two status bytes, with two to spare, and any longer response
     * throws.
     */
    public byte[] readBinaryChunks(int length, byte[] command) throws IOException {
        byte[] buffer = new byte[length + 4];

        int offset = 0;
        byte[] response;
        do {
            int chunk = offset >> 8;
            command[2] = (byte) (chunk & 255);
            command[3] = (byte) (offset & 255);
            IsoDep isoDep =(IsoDep) this.tag;
            response = isoDep.transceive(command);
            if (response.length > buffer.length - offset) {
                throw new IOException("Response exceeds buffer size");
            }

            for(int i = 0; i < response.length; ++i) {
                buffer[i + offset] = response[i];
            }

            if (response.length <= 2) {
                return buffer;
            }

            offset = offset + response.length - 2;
        } while(offset < length);

        return buffer;
    }

    /**
     * The same as readFile, except the body comes from readBinaryChunks and is therefore length +
     * 4 bytes rather than 5500.
     */
    public ApduResult readPlainFile(int length, byte[] param) {
        byte[] body;
        try {
            IsoDep isoDep = (IsoDep)this.tag;
            byte[] rsp = isoDep.transceive(param);
            byte[] sw = getStatusWord(rsp);
            ApduUtil.toHex(sw);
            body = readBinaryChunks(length, ApduUtil.READ_BINARY_COMMAND);
        }
        catch (TagLostException e) {
            Map map = CardResultCodes.messages;
            String msg ;
            int error = 13500;

            msg = ApduUtil.messageFor(error);
            return new ApduResult(error, msg, null);

        }
        catch (IOException e) {
            Map map = CardResultCodes.messages;
            String error = ApduUtil.messageFor(13999);
            return new ApduResult(13999, error, null);

        }
        Map map = CardResultCodes.messages;
        String msg = ApduUtil.messageFor(0);
        return new ApduResult(0, msg, body);
    }
    /**
     * Reads into a 5500-byte buffer until a status-only response or until offset reaches 3900,
     * then cuts the buffer to one TLV: tag byte, length-of-length byte, length bytes and value.
     * For a buffer starting 30 82 01 F4, n is 2, the length bytes give 500, and the copy ends at 2
     * + 2 + 500 = 504.
     */
    public byte[] readTlvData(byte[] command) throws IOException {
        byte[] buffer = new byte[5500];
        int offset = 0;
        byte[] response;
        int n;
        do {
            n = offset >> 8;
            command[2] = (byte)(n & 255);
            command[3] = (byte)(offset & 255);
            IsoDep isoDep = (IsoDep)this.tag;
            response = isoDep.transceive(command);
            if (response.length > buffer.length - offset) {
                throw new IOException("Response exceeds buffer size");
            }

            // n is reused here as the copy index before it is set to the length count.
            for(n = 0; n < response.length; ++n) {
                buffer[n + offset] = response[n];
            }

            if (response.length <= 2) {
                break;
            }

            offset += response.length - 2;
        } while(offset < 3900);

        // low 7 bits of the second byte give the number of length bytes that follow
        n = buffer[1] & 127;
        if (n == 0) {
            throw new IOException("Invalid TLV length field");
        }
        byte[] lengthBytes = new byte[n];

        for(offset = 0; offset < n; ++offset) {
            lengthBytes[offset] = buffer[offset + 2];
        }

        // BigInteger reads the bytes as an unsigned magnitude, so a field with its top bit set
        // stays positive.
        int selected = (new BigInteger(1, lengthBytes)).intValue();
        // Rejects a value that would run past the buffer; with n = 2 the value may be at most 5500
        // - 2 - 2 = 5496 bytes. intValue keeps only the low 32 bits, so a long length field can
        // turn negative, which the first test catches.
        if (selected < 0 || selected > buffer.length - n - 2) {
            throw new IOException("Invalid TLV length");
        }
        int end = n + 2 + selected;
        return Arrays.copyOfRange(buffer, 0, end);
    }
    /**
     * Same flow as readFile, with the body from readTlvData, cut to the TLV's declared size.
     */
    public ApduResult readTlv(byte[] param) {
        byte[] body;
        try {
            IsoDep isoDep = (IsoDep)this.tag;
            byte[] rsp = isoDep.transceive(param);
            byte[] sw = getStatusWord(rsp);
            ApduUtil.toHex(sw);
            body = readTlvData(ApduUtil.READ_BINARY_COMMAND);
        }
        catch (TagLostException e) {
            Map map = CardResultCodes.messages;
            String msg ;
            int error = 13500;

            msg = ApduUtil.messageFor(error);
            return new ApduResult(error, msg, null);

        }
        catch (IOException e) {
            Map map = CardResultCodes.messages;
            String error = ApduUtil.messageFor(13999);
            return new ApduResult(13999, error, null);

        }
        Map map = CardResultCodes.messages;
        String msg = ApduUtil.messageFor(0);
        return new ApduResult(0, msg, body);
    }
    /**
     * Reports only the status of one command: 9000 gives 0 with no data, and 6A82 and every other
     * status give 13999.
     */
    public ApduResult checkStatus(byte[] command) {
        try {
            byte[] rsp = ((IsoDep)this.tag).transceive(command);
            byte[] statusWord = getStatusWord(rsp);
            String sw = ApduUtil.toHex(statusWord);
            if (!sw.equals("9000")) {
                if (sw.equals("6A82")) {
                    int error = 13999;
                    String msg = CardResultCodes.messages.get(error).toString();
                    return new ApduResult(error, msg, null);
                }
                int error = 13999;
                String msg = CardResultCodes.messages.get(error).toString();
                return new ApduResult(error, msg, null);
            }
        }
        catch (TagLostException e) {
            Map map = CardResultCodes.messages;
            String msg ;
            int error = 13500;

            msg = ApduUtil.messageFor(error);
            return new ApduResult(error, msg, null);

        }
        catch (IOException e) {
            Map map = CardResultCodes.messages;
            String msg = ApduUtil.messageFor(13999);
            return new ApduResult(13999, msg, null);
        }

        Map map = CardResultCodes.messages;
        String msg = ApduUtil.messageFor(0);
        return new ApduResult(0, msg, null);
    }

    /**
     * Prepends a fixed eight-byte header to data and maps the status word exactly as verifyPin
     * does. No length byte is added, so any length field must already be in data.
     */
    public ApduResult sendSecureCommand(byte[] data) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] merge = new byte[]{8, 32, 0, -122, 19, -122, 17, 1};
            baos.write(merge);
            baos.write(data);
            byte[] apdu = baos.toByteArray();
            IsoDep isoDep =  (IsoDep)this.tag;
            byte[] response = isoDep.transceive(apdu);
            byte[] statusWord = getStatusWord(response);
            String sw = ApduUtil.toHex(statusWord);
            if (!sw.equals("9000")) {
                if (sw.substring(0, 3).equals("63C")) {
                    if (sw.equals("63C0")) {
                        String msg = CardResultCodes.messages.get(13200).toString();
                        return new ApduResult(13200, msg, null);
                    }

                    int cardCode = Integer.parseInt(sw.substring(3, 4), 16) + 13300;
                    Map messages = CardResultCodes.messages;
                    String msg = messages.get(13300).toString() + Integer.parseInt(sw.substring(3, 4), 16)
                            + messages.get(13301).toString();
                    return new ApduResult(cardCode, msg, null);
                }

                if (sw.equals("6984")) {
                    String msg = CardResultCodes.messages.get(13400).toString();
                    return new ApduResult(13400, msg, null);
                }

                if (sw.equals("6300")) {
                    String msg = CardResultCodes.messages.get(13800).toString();
                    return new ApduResult(13800, msg, null);
                }
                String msg = CardResultCodes.messages.get(13999).toString();
                return new ApduResult(13999, msg, null);
            }

        }
        catch (TagLostException e) {
            Map errors = CardResultCodes.messages;
            String message = ApduUtil.messageFor(13500);
            return new ApduResult(13500, message, null);

        }
        catch (IOException e) {
            Map errors = CardResultCodes.messages;
            String message = ApduUtil.messageFor(13999);
            return new ApduResult(13999, message, null);

        }
        Map messages = CardResultCodes.messages;
        String message = ApduUtil.messageFor(0);
        return new ApduResult(0, message, null);
    }
}
