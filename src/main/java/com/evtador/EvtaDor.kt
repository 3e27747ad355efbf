package com.evtador

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.evtador.database.AppDbHelper
import com.evtador.database.DbHelper
import com.evtador.database.DownloadModel
import com.evtador.internal.DownloadRequest
import com.evtador.internal.stream.FileDownloadRandomAccessFile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext

/**
 * The downloader: fetches each request's url into its file on a background thread, keeps every
 * download in its database, and can pause (the part already written stays), resume (with an HTTP
 * range) and cancel. Listener calls arrive on the main thread.
 */
class EvtaDor private constructor(private val dbHelper: DbHelper, private val client: OkHttpClient) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val requests = ConcurrentHashMap<Int, DownloadRequest>()
    private val jobs = ConcurrentHashMap<Int, Job>()
    private val statuses = ConcurrentHashMap<Int, Status>()
    private val listeners = ConcurrentHashMap<Int, DownloadRequest.Listener>()

    companion object {
        fun create(context: Context): EvtaDor = EvtaDor(AppDbHelper(context.applicationContext), OkHttpClient())
    }

    fun newRequestBuilder(url: String, directory: String, fileName: String): DownloadRequest.Builder =
        DownloadRequest.Builder(url, directory, fileName)

    /** Starts the download and returns its id; requestListener hears of it until replaced. */
    fun enqueue(downloadRequest: DownloadRequest, requestListener: DownloadRequest.Listener): Int {
        val id = downloadRequest.id
        requests[id] = downloadRequest
        listeners[id] = requestListener
        start(downloadRequest)
        return id
    }

    fun setRequestListener(id: Int, requestListener: DownloadRequest.Listener) {
        listeners[id] = requestListener
    }

    /** The status of a download started in this process, DEFAULT for any other id. */
    fun status(id: Int): Status = statuses[id] ?: Status.DEFAULT

    fun pause(id: Int) {
        if (status(id) != Status.RUNNING && status(id) != Status.QUEUED) return
        statuses[id] = Status.PAUSED
        jobs.remove(id)?.cancel()
        notify(id) { onPause() }
    }

    fun resume(id: Int) {
        val request = requests[id] ?: return
        if (status(id) == Status.PAUSED) start(request)
    }

    /** Stops the download, forgets it and deletes its file, finished or not. */
    fun remove(id: Int) {
        jobs.remove(id)?.cancel()
        listeners.remove(id)
        statuses.remove(id)
        val request = requests.remove(id)
        scope.launch {
            val file = request?.let { File(it.dirPath, it.fileName) } ?: dbHelper.find(id)?.let { File(it.dirPath, it.fileName) }
            file?.delete()
            dbHelper.remove(id)
        }
    }

    fun cancelAll() {
        jobs.keys.forEach { statuses[it] = Status.CANCELLED }
        jobs.values.forEach { it.cancel() }
        jobs.clear()
    }

    suspend fun getAllDownloadsFromDb(): List<DownloadModel> = dbHelper.getAll() ?: emptyList()

    /** Records a file that was saved by other means as a finished download. */
    suspend fun insertDownload(url: String, fileName: String, directory: String, fileSize: Long) {
        val request = DownloadRequest(url, directory, fileName)
        dbHelper.insert(DownloadModel(request.id, url, directory, fileName, Status.COMPLETED, fileSize, fileSize))
    }

    private fun start(request: DownloadRequest) {
        statuses[request.id] = Status.QUEUED
        val previous = jobs[request.id]
        jobs[request.id] = scope.launch { previous?.cancelAndJoin(); download(request) }
    }

    private fun notify(id: Int, call: DownloadRequest.Listener.() -> Unit) {
        mainHandler.post { listeners[id]?.call() }
    }

    @OptIn(InternalCoroutinesApi::class)
    private suspend fun download(request: DownloadRequest) {
        val id = request.id
        val file = File(request.dirPath, request.fileName)
        val stored = dbHelper.find(id)
        if (stored == null) dbHelper.insert(DownloadModel(id, request.url, request.dirPath, request.fileName))
        // Only this download's unfinished part is continued; a file that is done or not its own starts again.
        val offset = if (file.exists() && stored != null && stored.status != Status.COMPLETED) file.length() else 0L
        var written = offset
        var total = 0L
        statuses[id] = Status.RUNNING
        dbHelper.updateStatus(id, Status.RUNNING)
        notify(id) { onStart() }
        try {
            val builder = Request.Builder().url(request.url)
            if (offset > 0) builder.header("Range", "bytes=$offset-")
            val call = client.newCall(builder.build())
            coroutineContext.job.invokeOnCompletion(onCancelling = true) { call.cancel() }
            call.execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                // 206 continues the file; a full answer starts it again.
                if (response.code != 206) written = 0L
                val length = response.body.contentLength()
                total = if (length >= 0) written + length else -1L
                // Stored now, so a screen opened mid-download knows it is not finished yet.
                dbHelper.updateProgress(id, written, total, Status.RUNNING)
                file.parentFile?.mkdirs()
                val out = FileDownloadRandomAccessFile.create(file)
                try {
                    if (written == 0L) out.setLength(0)
                    out.seek(written)
                    val buffer = ByteArray(8192)
                    var lastPercent = -1
                    response.body.byteStream().use { input ->
                        while (true) {
                            coroutineContext.ensureActive()
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            written += n
                            val percent = if (total > 0) (written * 100 / total).toInt() else -1
                            if (percent != lastPercent) {
                                lastPercent = percent
                                notify(id) { if (status(id) == Status.RUNNING) onProgress(percent) }
                            }
                        }
                    }
                    out.flushAndSync()
                } finally {
                    out.close()
                }
            }
            statuses[id] = Status.COMPLETED
            dbHelper.updateProgress(id, written, written, Status.COMPLETED)
            notify(id) { onCompleted() }
        } catch (e: Exception) {
            // A pause or cancel stops the call too; only a download still running has failed.
            val stopped = !coroutineContext.job.isActive || status(id) != Status.RUNNING
            if (!stopped) statuses[id] = Status.FAILED
            withContext(NonCancellable) { dbHelper.updateProgress(id, written, maxOf(total, written), status(id)) }
            if (e is CancellationException) throw e
            if (!stopped) notify(id) { onError(e.message ?: "download failed") }
        } finally {
            jobs.remove(id, coroutineContext.job)
        }
    }
}
