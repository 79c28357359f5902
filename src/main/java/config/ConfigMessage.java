package config;

import com.google.protobuf.MessageLite;

/**
 * The protobuf-lite message that app.bridge.MultiRouter's transport transformer serializes to its
 * wire bytes. Which generated message it is is not in the tree; any MessageLite fits the use.
 */
public interface ConfigMessage extends MessageLite {
}
