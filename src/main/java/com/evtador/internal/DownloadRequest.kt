package com.evtador.internal

/**
 * One download of url into dirPath/fileName. The id is derived from the three, so the same file
 * asked for again is the same download.
 */
class DownloadRequest(
    val url: String,
    val dirPath: String,
    val fileName: String,
    val tag: String? = null
) {
    val id: Int = (url + dirPath + fileName).hashCode()

    interface Listener {
        fun onStart()
        fun onProgress(progress: Int)
        fun onPause()
        fun onError(error: String)
        fun onCompleted()
    }

    class Builder(private val url: String, private val dirPath: String, private val fileName: String) {
        private var tag: String? = null

        fun tag(tag: String): Builder = apply { this.tag = tag }

        fun build(): DownloadRequest = DownloadRequest(url, dirPath, fileName, tag)
    }
}
