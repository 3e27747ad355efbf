package com.example.ornet.util

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import org.mozilla.geckoview.GeckoSession

/**
 * Answers the page prompts of the browser's sessions: the files chosen in the picker, the camera
 * permission asked for a page, and which camera and microphone a page may use.
 */
class BasicGeckoViewPrompt(private val activity: Activity) : GeckoSession.PromptDelegate {

    /** Request code of the file picker started for a page. */
    val filePickerRequestCode = 1

    /** Receives the files chosen for the page that asked, once the picker returns. */
    var onFilesChosen: ((List<Uri>) -> Unit)? = null

    /** Receives whether the camera may be used, once the permission request returns. */
    var onCameraPermission: ((Boolean) -> Unit)? = null

    /** The picker's result: the chosen file or files, none when it was cancelled. */
    fun onFileCallbackResult(resultCode: Int, data: Intent?) {
        val callback = onFilesChosen ?: return
        onFilesChosen = null
        val uris = ArrayList<Uri>()
        if (resultCode == Activity.RESULT_OK && data != null) {
            val clip = data.clipData
            if (clip != null) {
                for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
            } else {
                data.data?.let(uris::add)
            }
        }
        callback(uris)
    }

    fun onCameraPermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val callback = onCameraPermission ?: return
        onCameraPermission = null
        callback(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    /** Asks whether the page at [uri] may use the first offered camera and microphone. */
    fun onMediaPrompt(
        session: GeckoSession,
        uri: String,
        video: Array<GeckoSession.PermissionDelegate.MediaSource>?,
        audio: Array<GeckoSession.PermissionDelegate.MediaSource>?,
        callback: GeckoSession.PermissionDelegate.MediaCallback,
    ) {
        val videoSource = video?.firstOrNull()
        val audioSource = audio?.firstOrNull()
        if (videoSource == null && audioSource == null) {
            callback.reject()
            return
        }
        val what = listOfNotNull(videoSource?.name, audioSource?.name).joinToString(", ")
        AlertDialog.Builder(activity)
            .setTitle(Uri.parse(uri).host ?: uri)
            .setMessage(what)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback.grant(videoSource, audioSource) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback.reject() }
            .setOnCancelListener { callback.reject() }
            .show()
    }
}
