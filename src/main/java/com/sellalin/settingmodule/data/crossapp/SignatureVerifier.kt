/*
 * Decides whether another installed package may read the shared session. It hashes each of the
 * package's signing certificates with SHA-256 as uppercase hex and accepts the package when any
 * hash is listed.
 */
package com.sellalin.settingmodule.data.crossapp

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/** Trusts a sibling package only when one of its signing certificates is in [CrossAppConfig]. */
object SignatureVerifier {

    fun isTrusted(context: Context, packageName: String): Boolean {
        val info = try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        val signers = info.signingInfo?.let {
            // With several signers, the current signers are checked; otherwise the rotation
            // history is, so an older trusted key still matches.
            if (it.hasMultipleSigners()) it.apkContentsSigners else it.signingCertificateHistory
        } ?: return false
        return signers.any { signature ->
            val digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
            digest.joinToString("") { "%02X".format(it) } in CrossAppConfig.normalizedTrusted
        }
    }
}
