/*
 * Wraps a ProtoMessage and takes its equality and hash code from that message. It is built from a
 * message directly, or from bytes passed through Bytes.decode and ProtoMessage.from. A
 * ClassCastException or IllegalArgumentException from decoding becomes a DataException with code
 * 0.
 */
package app.proto;

import codec.Bytes;

import message.ProtoMessage;

import java.io.IOException;

public class MessageWrapper {

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MessageWrapper)) {
            return false;
        }
        MessageWrapper that = (MessageWrapper) obj;
        return this.message.equals(that.message);
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final ProtoMessage message;

    public MessageWrapper(ProtoMessage m) {
        message = m;
        // Calling getClass on content throws NullPointerException when content is null, so a
        // message without content cannot be wrapped.
        m.content.getClass();
    }

    public MessageWrapper(byte[] bytes) throws IOException {
        ProtoMessage protoMessage;
        try {
            protoMessage = ProtoMessage.from(Bytes.decode(bytes));
        } catch (ClassCastException e) {
            throw new DataException("malformed data: " + e.getMessage(), e, 0);
        } catch (IllegalArgumentException e) {
            throw new DataException("malformed data: " + e.getMessage(), e, 0);
        }
        message = protoMessage;
        protoMessage.content.getClass();
    }
}
