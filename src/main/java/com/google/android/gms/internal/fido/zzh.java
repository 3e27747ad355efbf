/*
 * Receiving side of a Binder callback: zza decodes a transaction code and parcel and dispatches to
 * one of two abstract handlers. Code 1 carries a boolean with ApiMetadata and goes to zzb; code 2
 * carries a Status with ApiMetadata and goes to zzc.
 */
package com.google.android.gms.internal.fido;

import android.os.Parcel;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.Status;

public abstract class zzh extends zzb implements zzi {
    public zzh() {
        super("com.google.android.gms.fido.fido2.api.IBooleanCallback");
    }

    @Override
    public final boolean zza(int op, Parcel parcel, Parcel reply) {
        if (op == 1) {
            ClassLoader classLoader = zzc.zzb;
            // The boolean travels as an int, and any nonzero value reads as true; reads must
            // follow the sender's write order or the parcel is misparsed.
            boolean paramBoolean = parcel.readInt() != 0;
            ApiMetadata metadata = (ApiMetadata) zzc.zza(parcel, ApiMetadata.CREATOR);
            zzc.zzd(parcel);
            zzb(paramBoolean, metadata);
        } else if (op != 2) {
            return false;
        } else {
            Status status = (Status) zzc.zza(parcel, Status.CREATOR);
            ApiMetadata metadata = (ApiMetadata) zzc.zza(parcel, ApiMetadata.CREATOR);
            zzc.zzd(parcel);
            zzc(status, metadata);
        }
        reply.writeNoException();
        return true;
    }

    @Override
    public abstract void zzb(boolean value, ApiMetadata metadata);

    @Override
    public abstract void zzc(Status status, ApiMetadata metadata);
}
