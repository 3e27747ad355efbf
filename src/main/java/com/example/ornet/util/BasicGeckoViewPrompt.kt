package com.example.ornet.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import org.mozilla.geckoview.GeckoResult
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoSession.PromptDelegate.FilePrompt
import org.mozilla.geckoview.GeckoSession.PromptDelegate.PromptResponse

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

    /**
     * Answers a page's file input: starts the system picker for its MIME types, one file or several,
     * after asking for the camera when the page would capture. Dismissed when no file is chosen.
     */
    override fun onFilePrompt(session: GeckoSession, prompt: FilePrompt): GeckoResult<PromptResponse> {
        val result = GeckoResult<PromptResponse>()
        onFilesChosen = { uris ->
            result.complete(if (uris.isEmpty()) prompt.dismiss() else prompt.confirm(activity, uris.toTypedArray()))
        }
        val pick = {
            val types = prompt.mimeTypes.orEmpty().filter { it.isNotBlank() }
            val intent = Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(types.singleOrNull() ?: "*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, prompt.type == FilePrompt.Type.MULTIPLE)
            if (types.size > 1) intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
            activity.startActivityForResult(intent, filePickerRequestCode)
        }
        if (prompt.capture != FilePrompt.Capture.NONE &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        ) {
            onCameraPermission = { pick() }
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 100)
        } else {
            pick()
        }
        return result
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
