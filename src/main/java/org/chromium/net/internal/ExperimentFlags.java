/*
 * Decodes and exposes a protocol-buffer message that holds a map of experiment flags in its flags_
 * field. parseFrom reads a varint length prefix by hand, then passes the stream and that length to
 * the generated-message parser, and returns null when the stream is already at its end. getFlags
 * gives a read-only view of the parsed map. zzf dispatches on an int code to hand the message
 * runtime its field schema, new instances, a builder, the shared default instance or a lazily
 * created parser.
 */
package org.chromium.net.internal;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.chromium.net.internal.com.google.protobuf.GeneratedMessageLite;
import org.chromium.net.internal.com.google.protobuf.zzag;
import org.chromium.net.internal.com.google.protobuf.zzaq;
import org.chromium.net.internal.com.google.protobuf.zzbe;
import org.chromium.net.internal.com.google.protobuf.zzbn;
import org.chromium.net.internal.com.google.protobuf.zzbt;
import org.chromium.net.internal.com.google.protobuf.zzbz;
import org.chromium.net.internal.com.google.protobuf.zzcc;
import org.chromium.net.internal.com.google.protobuf.zzcm;
import org.chromium.net.internal.com.google.protobuf.zzt;

public final class ExperimentFlags extends GeneratedMessageLite implements zzbt {
    /**
     * Shared prototype created once in the static block; newBuilder, parseFrom and several zzf
     * branches all start from it.
     */
    private static final ExperimentFlags DEFAULT_INSTANCE;
    public static final int FLAGS_FIELD_NUMBER = 1;
    /**
     * Volatile so that the unlocked first read in zzf sees a parser fully published by another
     * thread.
     */
    private static volatile zzbz PARSER = null;
    private zzbn flags_;

    static {
        ExperimentFlags experimentFlags = new ExperimentFlags();
        DEFAULT_INSTANCE = experimentFlags;
        // Registers the default instance with the message runtime before any caller can use the
        // class.
        GeneratedMessageLite.zzM(ExperimentFlags.class, experimentFlags);
    }

    public ExperimentFlags() {
        this.flags_ = zzbn.zza();
    }

    public static MessageBuilderTwo newBuilder() {
        return (MessageBuilderTwo) DEFAULT_INSTANCE.zzA();
    }

    /** Reads a varint size prefix and then a message of that size; returns null at end of stream. */
    public static ExperimentFlags parseFrom(InputStream inputStream) throws zzbe {
        zzag extensionRegistry = zzag.zza();
        int size;
        try {
            size = inputStream.read();
            if (size == -1) {
                return null;
            }
            // The high bit marks that more varint bytes follow.
            if ((size & 0x80) != 0) {
                size &= 0x7f;
                boolean complete = false;
                int shift = 7;
                // Each continuation byte adds seven more bits, so at most four extra bytes fit
                // within the 32-bit size.
                for (; shift < 32; shift += 7) {
                    int nextByte = inputStream.read();
                    if (nextByte == -1) {
                        throw new zzbe("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
                    }
                    // For input bytes 0xAC 0x02, size starts as 0x2C (44), then adds 0x02 shifted
                    // by 7 (256), giving 300, and the second byte has no high bit, so the loop
                    // stops.
                    size |= (nextByte & 0x7f) << shift;
                    if ((nextByte & 0x80) == 0) {
                        complete = true;
                        break;
                    }
                }
                // A varint can run to ten bytes in total; the remaining ones are consumed only to
                // find its end.
                if (!complete) {
                    // Bytes beyond the first 32 bits are read but discarded.
                    for (; shift < 64; shift += 7) {
                        int nextByte = inputStream.read();
                        if (nextByte == -1) {
                            throw new zzbe("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
                        }
                        if ((nextByte & 0x80) == 0) {
                            complete = true;
                            break;
                        }
                    }
                }
                // More than ten bytes with the high bit set is rejected rather than read further.
                if (!complete) {
                    throw new zzbe("CodedInputStream encountered a malformed varint.");
                }
            }
        } catch (zzbe e) {
            // A zzbe whose zza flag is set is wrapped in a new zzbe; any other zzbe is rethrown
            // unchanged, and IOExceptions are wrapped below.
            if (e.zza) {
                throw new zzbe(e);
            }
            throw e;
        } catch (IOException e) {
            throw new zzbe(e);
        }
        zzt codedInput = new zzt(new org.chromium.net.internal.com.google.protobuf.zza(inputStream, size));
        GeneratedMessageLite parsedMessage = zzG(DEFAULT_INSTANCE, codedInput, extensionRegistry);
        codedInput.zzB(0);
        // A null result is returned as is; a non-null message is returned only when the zzb check
        // with true passes, and otherwise the zzcm built from it is thrown.
        if (parsedMessage == null || zzb(parsedMessage, true)) {
            return (ExperimentFlags) parsedMessage;
        }
        throw new zzcm(parsedMessage).zza();
    }

    public Map getFlags() {
        // Callers get a read-only view backed by the message's own map, not a copy.
        return Collections.unmodifiableMap(this.flags_);
    }

    @Override
    public final Object zzf(int i) {
        zzbz parser;
        if (i - 1 != 0) {
            if (i == 3) {
                // The single field name lists flags_ together with the shared definition for its
                // map entries.
                return new zzcc(DEFAULT_INSTANCE, "", new Object[]{"flags_", SubmessageMapEntryDefinition.submessageEntryDefinition});
            }
            if (i == 4) {
                return new ExperimentFlags();
            }
            if (i == 5) {
                return new MessageBuilderTwo(DEFAULT_INSTANCE);
            }
            if (i != 6) {
                if (i != 7) {
                    throw null;
                }
                // Double-checked creation: the volatile field is read once without a lock, and
                // only on a miss is the class locked and the field rechecked, so only one parser
                // is ever stored.
                zzbz cachedParser = PARSER;
                if (cachedParser != null) {
                    return cachedParser;
                }
                synchronized (ExperimentFlags.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new zzaq(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
                return parser;
            }
            return DEFAULT_INSTANCE;
        }
        // Code 1 returns the byte 1 rather than an object built from the message.
        return (byte) 1;
    }
}
