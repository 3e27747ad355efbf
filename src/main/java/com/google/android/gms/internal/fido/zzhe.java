/*
 * Rewrites an on-disk snapshot from zzb, replacing the file only once a complete copy is on disk.
 * The path comes from zza's supplier; content goes to a temporary file in the same directory, is
 * synced, then renamed over the snapshot. Failures are logged as warnings and not thrown, so the
 * call always returns null.
 */
package com.google.android.gms.internal.fido;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.logging.Level;

public final class zzhe implements Callable {
    public final zzhj zza;
    public final zzhl zzb;

    public zzhe(zzhj source, zzhl writer) {
        this.zza = source;
        this.zzb = writer;
    }

    @Override
    public final Object call() {
        File tmp = null;
        try {
            String snapshotPath = (String) zza.zzb.zzZ();
            File snapshot = new File(snapshotPath);
            zzwn.zza(snapshot);
            // Write to a temporary file first, then move it over the snapshot.
            tmp = File.createTempFile("snapshot", "", snapshot.getParentFile());
            // renameTo generally fails across filesystems, hence the temp file beside the
            // snapshot; sync forces the bytes to storage before the rename so the renamed file
            // holds the full content.
            try (FileOutputStream os = new FileOutputStream(tmp)) {
                zzb.zzw(os);
                os.flush();
                FileDescriptor fd = os.getFD();
                fd.sync();
            }
            // renameTo signals failure by returning false, so it becomes an IOException to reach
            // the cleanup below.
            if (!tmp.renameTo(snapshot)) {
                throw new IOException(String.valueOf(tmp).concat(" could not be renamed to ") + snapshot.toString());
            }
        } catch (IOException | RuntimeException failure) {
            // tmp is still null if the failure came before the temp file existed; a
            // SecurityException from delete is attached to the original failure rather than
            // replacing it.
            if (tmp != null) {
                try {
                    tmp.delete();
                } catch (SecurityException suppressed) {
                    failure.addSuppressed(suppressed);
                }
            }
            zzcm component = zza.zza;
            Object[] objArr = new Object[]{zza.zzc};
            // The message includes zza.zzc so the log shows which snapshot may be stale.
            zzcx.zzb(Level.WARNING, component.zzf(), failure, "Failed to update snapshot for %s flags may be stale.", objArr);
        }
        return null;
    }
}
