package com.evtador.database

import com.evtador.Status

/** A download as the downloader stores it: the file goes to dirPath/fileName. */
data class DownloadModel(
    val id: Int,
    val url: String,
    val dirPath: String,
    val fileName: String,
    var status: Status = Status.QUEUED,
    var totalBytes: Long = 0,
    var downloadedBytes: Long = 0
)
