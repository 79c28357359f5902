package io.codec.config;

import io.codec.ObjectEncoder;

/**
 * Registration of encoders by class; returns the configuration so calls can be chained.
 */
public interface EncoderConfig {
    EncoderConfig registerObjectEncoder(Class clazz, ObjectEncoder objectEncoder);
}
