/*
 * Builds a Config message with chained setters for flags, host, port, path, version, user agent,
 * timeout, byte limit, retries and an EventList. Every setter follows one pattern: call zzv(),
 * cast the inherited zza field to Config, pass it and the argument to the matching static Config
 * setter, then return this. The builder adds no fields of its own.
 */
package org.chromium.net.internal;

import org.chromium.net.internal.com.google.protobuf.GeneratedMessageLite;
import org.chromium.net.internal.com.google.protobuf.zzbt;

public final class ConfigMessageBuilder extends org.chromium.net.internal.com.google.protobuf.zzap implements zzbt {
    public final ConfigMessageBuilder setEnabled(boolean enabled) {
        zzv();
        Config.setEnabled((Config) this.zza, enabled);
        return this;
    }

    public final ConfigMessageBuilder setVerbose(boolean verbose) {
        zzv();
        Config.setVerbose((Config) this.zza, verbose);
        return this;
    }

    public final ConfigMessageBuilder setSecure(boolean secure) {
        zzv();
        Config.setSecure((Config) this.zza, secure);
        return this;
    }

    public final ConfigMessageBuilder setCompressed(boolean compressed) {
        zzv();
        Config.setCompressed((Config) this.zza, compressed);
        return this;
    }

    public final ConfigMessageBuilder setHost(String host) {
        zzv();
        Config.setHost((Config) this.zza, host);
        return this;
    }

    public final ConfigMessageBuilder setCacheEnabled(boolean cacheEnabled) {
        zzv();
        Config.setCacheEnabled((Config) this.zza, cacheEnabled);
        return this;
    }

    /**
     * No range check happens here, so a zero or negative timeout reaches Config.setTimeoutMillis
     * as given.
     */
    public final ConfigMessageBuilder setTimeoutMillis(long timeoutMillis) {
        zzv();
        Config.setTimeoutMillis((Config) this.zza, timeoutMillis);
        return this;
    }

    /**
     * The port is not bounded here, so values outside 0 to 65535 are passed on unchanged.
     */
    public final ConfigMessageBuilder setPort(int port) {
        zzv();
        Config.setPort((Config) this.zza, port);
        return this;
    }

    public final ConfigMessageBuilder setMaxBytes(long maxBytes) {
        zzv();
        Config.setMaxBytes((Config) this.zza, maxBytes);
        return this;
    }

    public final ConfigMessageBuilder setRetries(int retries) {
        zzv();
        Config.setRetries((Config) this.zza, retries);
        return this;
    }

    /**
     * A null value is not checked here; it goes straight to Config.setEvents.
     */
    public final ConfigMessageBuilder setEvents(EventList value) {
        zzv();
        Config.setEvents((Config) this.zza, value);
        return this;
    }

    public final ConfigMessageBuilder setUserAgent(String userAgent) {
        zzv();
        Config.setUserAgent((Config) this.zza, userAgent);
        return this;
    }

    public final ConfigMessageBuilder setFollowRedirects(boolean followRedirects) {
        zzv();
        Config.setFollowRedirects((Config) this.zza, followRedirects);
        return this;
    }

    public final ConfigMessageBuilder setVersion(String version) {
        zzv();
        Config.setVersion((Config) this.zza, version);
        return this;
    }

    public final ConfigMessageBuilder setPath(String path) {
        zzv();
        Config.setPath((Config) this.zza, path);
        return this;
    }

    /**
     * The setters cast zza to Config, so any other message type makes each setter throw
     * ClassCastException.
     */
    public ConfigMessageBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
