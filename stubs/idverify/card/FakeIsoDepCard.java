package idverify.card;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * Stands in for an ID card reached over NFC (the IsoDep tag the card readers transceive with).
 * VERIFY (00 20 00 80) is answered from the card's PIN with a retry counter: 90 00 on a match,
 * 63 Cn with n tries left on a mismatch, 69 84 once the PIN is blocked. Every other command is
 * answered from test data: a script of expected command and response pairs taken in order; a
 * command that differs from the next expected one gets 6D 00.
 */
public class FakeIsoDepCard {

    private final byte[] pin;
    private int triesLeft;
    private final Deque<byte[][]> script = new ArrayDeque<>();
    private boolean connected;

    public FakeIsoDepCard(String pin, int tries) {
        this.pin = pin.getBytes();
        this.triesLeft = tries;
    }

    /** Adds the response the card gives to the next command, when it equals {@code command}. */
    public FakeIsoDepCard expect(byte[] command, byte[] response) {
        script.add(new byte[][] {command, response});
        return this;
    }

    public void connect() {
        connected = true;
    }

    public void close() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** How many scripted commands the card has not been sent yet. */
    public int pending() {
        return script.size();
    }

    public int triesLeft() {
        return triesLeft;
    }

    public byte[] transceive(byte[] apdu) {
        if (apdu.length >= 5 && apdu[0] == 0x00 && apdu[1] == 0x20 && apdu[3] == (byte) 0x80) {
            return verify(Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xff)));
        }
        byte[][] next = script.peek();
        if (next == null || !Arrays.equals(next[0], apdu)) {
            return new byte[] {0x6D, 0x00};
        }
        script.poll();
        return next[1];
    }

    private byte[] verify(byte[] given) {
        if (triesLeft == 0) {
            return new byte[] {0x69, (byte) 0x84};
        }
        if (Arrays.equals(pin, given)) {
            return new byte[] {(byte) 0x90, 0x00};
        }
        triesLeft--;
        return new byte[] {0x63, (byte) (0xC0 | triesLeft)};
    }
}
