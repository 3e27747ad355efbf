/*
 * Encodes a Bridge as a single string for kotlinx.serialization. Writing emits the bridge's raw
 * text, and reading wraps the decoded string in a new Bridge. The shared INSTANCE and descriptor
 * are created once, at class load.
 */
package com.example.ornet.common.orbot.service.circumvention;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class BridgeAsStringSerializer implements KSerializer<Bridge> {
    public static final int $stable = 0;
    public static final SerialDescriptor descriptor;
    public static final BridgeAsStringSerializer INSTANCE = new BridgeAsStringSerializer();

    // A bridge is serialized as its raw string line
    static {
        String canonicalName = Bridge.class.getCanonicalName();
        // The descriptor is a STRING primitive named after Bridge's canonical name, so formats
        // treat the value as a plain string rather than an object.
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor(canonicalName, PrimitiveKind.STRING.INSTANCE);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Bridge deserialize(Decoder decoder) {
        return new Bridge(decoder.decodeString());
    }

    @Override
    public void serialize(Encoder encoder, Bridge value) {
        encoder.encodeString(value.getRaw());
    }
}
