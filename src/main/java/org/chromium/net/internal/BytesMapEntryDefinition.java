package org.chromium.net.internal;

import org.chromium.net.internal.com.google.protobuf.zzbm;
import org.chromium.net.internal.com.google.protobuf.zzda;
import org.chromium.net.internal.com.google.protobuf.zzp;

public abstract class BytesMapEntryDefinition {
    // Default map entry with a string key and a bytes value.
    public static final zzbm bytesEntryDefinition = zzbm.zzd(zzda.STRING, "", zzda.BYTES, zzp.zza);
}
