/*
 * Immutable record of one received message, holding its metadata and data string. The constructor
 * takes ten values and fixes two more: platform is always ANDROID and event is always
 * MESSAGE_DELIVERED.
 */
package messaging;

/**
 * Message Payload container
 */
public final class MessagePayload {
    public final long timestamp;
    public final String messageId;
    public final String sender;
    public final MessageType type;
    public final PlatformType platform;
    public final String appId;
    public final String packageName;
    /**
     * Stored as given; no range is checked.
     */
    public final int ttl;
    public final String data;
    public final MessageEventType event;
    public final String collapseKey;
    public final String token;

    /**
     * Arguments are stored unchecked, so any of the reference values may be null.
     */
    public MessagePayload(long timestamp, final String messageId, final String sender, final MessageType type,
                           final String appId, final String packageName, final int ttl, final String data, final String collapseKey,
                           final String token) {
        this.timestamp = timestamp;
        this.messageId = messageId;
        this.sender = sender;
        this.type = type;
        this.platform = PlatformType.ANDROID;
        this.appId = appId;
        this.packageName = packageName;
        this.ttl = ttl;
        this.data = data;
        this.event = MessageEventType.MESSAGE_DELIVERED;
        this.collapseKey = collapseKey;
        this.token = token;
    }

}
