/*
 * Loads the package metadata files bundled in the app's "phenotype" assets into the shared map
 * zzge.zzb, once per process. Each entry is keyed by its zzc name. The run then looks up its own
 * package name in that map. The map is built under the lock zzge.zza, and the volatile field is
 * read again inside it, so concurrent runs parse the assets only once.
 */
package com.google.android.gms.internal.fido;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class zzgc implements Runnable {
    public final zzcm zza;
    public final String zzb;

    public zzgc(zzcm component, String packageName) {
        this.zza = component;
        this.zzb = packageName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.zza.zzb();
        zzpu configs = zzge.zzb;
        if (configs == null) {
            synchronized (zzge.zza) {
                configs = zzge.zzb;
                if (configs == null) {
                    zzpt builder = new zzpt();
                    try {
                        String[] list = context.getAssets().list("phenotype");
                        if (list != null) {
                            for (String name : list) {
                                // Only files with the metadata suffix are parsed; other assets in
                                // the folder are skipped.
                                if (name.endsWith("_package_metadata.binarypb")) {
                                    // try-with-resources closes each stream even when parsing
                                    // throws.
                                    try (InputStream inputStream = context.getAssets().open("phenotype/".concat(String.valueOf(name)))) {
                                        zzge metadata = new zzge(context, zzgg.zzh(inputStream, zzaaw.zzb()));
                                        builder.zza(metadata.zzc, metadata);
                                    } catch (zzacb e) {
                                        new StringBuilder(name.length() + 45);
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        // Keep whatever metadata was read before the failure.
                    }
                    // The map is published even when empty or partial, so later runs never rescan
                    // the assets.
                    configs = builder.zzb();
                    zzge.zzb = configs;
                }
            }
        }
        String packageName = this.zzb;
        if (!configs.containsKey(packageName)) {
            new StringBuilder(packageName.length() + 173);
        }
    }
}
