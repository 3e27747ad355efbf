/*
 * Backs the downloads screen: it exposes a StateFlow of rows built from stored download models and
 * forwards start, pause, resume and delete to the EvtaDor engine. Rows come from initialUiFor,
 * which maps engine status through rowStateFor and attaches a RequestListener to active downloads.
 * Engine callbacks then reach updateRow, which rewrites only the matching row inside the state
 * flow. The models map, keyed by download id, is what resume and start read, so an id absent from
 * it makes both do nothing.
 */
package com.example.ornet.ui.downloads

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.ornet.common.ext.showDownloadCompletedNotification
import com.example.ornet.ui.downloads.compose.state.DownloadItemUi
import com.example.ornet.ui.downloads.compose.state.DownloadRowState
import com.example.ornet.ui.downloads.compose.state.DownloadsUiState
import com.evtador.EvtaDor
import com.evtador.Status
import com.evtador.database.DownloadModel
import com.evtador.internal.DownloadRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DownloadsViewModel(
    internal val evtaDor: EvtaDor,
    private val appContext: Context,
) : ViewModel() {

    internal val _state = MutableStateFlow(DownloadsUiState())
    val state: StateFlow<DownloadsUiState> = _state.asStateFlow()

    /**
     * Keyed by download id; delete drops the entry, after which resume and start for that id
     * return without acting.
     */
    internal val models: MutableMap<Int, DownloadModel> = mutableMapOf()

    init {
        // Launched in viewModelScope, so the load is cancelled if the ViewModel is cleared first.
        viewModelScope.launch { loadDownloads() }
    }

    internal fun initialUiFor(downloadModel: DownloadModel): DownloadItemUi {
        // Status comes from the engine, not the stored model; rowStateFor uses both.
        val status = evtaDor.status(downloadModel.id)

        // start listening to live progress/completion for active downloads
        if (downloadModel.downloadedBytes != downloadModel.totalBytes &&
            (status == Status.RUNNING || status == Status.QUEUED)
        ) {
            // Example: 400 of 1000 bytes while RUNNING gets a listener; 1000 of 1000, or any
            // PAUSED download, does not, so its row changes only once resume or start attaches
            // one.
            evtaDor.setRequestListener(
                id = downloadModel.id,
                requestListener = RequestListener(
                    this,
                    downloadModel, downloadModel,
                    downloadModel, downloadModel,
                    downloadModel, downloadModel
                )
            )
        }

        return DownloadItemUi(
            id = downloadModel.id,
            fileName = downloadModel.fileName,
            filePath = "${downloadModel.dirPath}/${downloadModel.fileName}",
            totalBytes = downloadModel.totalBytes,
            state = rowStateFor(downloadModel, status)
        )
    }

    /**
     * The row state of a stored download. A download this process runs reports its live status;
     * one it does not run (DEFAULT) shows what was stored: done, failed, paused part-way or idle.
     */
    private fun rowStateFor(downloadModel: DownloadModel, status: Status): DownloadRowState =
        when (status) {
            Status.QUEUED -> DownloadRowState.STARTED
            Status.RUNNING -> DownloadRowState.IN_PROGRESS
            Status.PAUSED -> DownloadRowState.PAUSED
            Status.COMPLETED -> DownloadRowState.COMPLETED
            Status.FAILED, Status.CANCELLED -> DownloadRowState.FAILED
            // Order matters: the completed check runs first, so a stored FAILED model with 1000 of
            // 1000 bytes shows COMPLETED, and totalBytes > 0 keeps a 0 of 0 model from counting as
            // done, so it falls to IDLE.
            Status.DEFAULT -> when {
                downloadModel.status == Status.COMPLETED ||
                    (downloadModel.totalBytes > 0 && downloadModel.downloadedBytes == downloadModel.totalBytes) ->
                    DownloadRowState.COMPLETED
                downloadModel.status == Status.FAILED -> DownloadRowState.FAILED
                // Example: 300 of 1000 bytes with no stored failure gives PAUSED.
                downloadModel.downloadedBytes > 0 -> DownloadRowState.PAUSED
                else -> DownloadRowState.IDLE
            }
        }

    private fun updateRow(id: Int, transform: (DownloadItemUi) -> DownloadItemUi) {
        // MutableStateFlow.update may run the lambda more than once under concurrent writers, so
        // transform must have no side effects; an id with no row leaves every item unchanged.
        _state.update { current ->
            val updated = current.items.map { item ->
                if (item.id == id) transform(item) else item
            }
            current.copy(items = updated)
        }
    }

    // ----- actions -----

    fun delete(id: Int) {
        val noop = object : DownloadRequest.Listener {
            override fun onStart() {}
            override fun onProgress(progress: Int) {}
            override fun onPause() {}
            override fun onError(message: String) {}
            override fun onCompleted() {}
        }
        // The no-op listener replaces any RequestListener before removal, so late callbacks for
        // this id no longer reach updateRow or post a completion notification.
        evtaDor.setRequestListener(id = id, requestListener = noop)
        evtaDor.remove(id)

        models.remove(id)
        _state.update { current ->
            val filtered = current.items.filter { it.id != id }
            // showEmpty is recomputed so removing the last row switches to the empty state.
            current.copy(items = filtered, showEmpty = filtered.isEmpty())
        }
    }

    fun pause(id: Int) {
        // Only the engine is told; the row turns PAUSED when an attached RequestListener receives
        // onPause.
        evtaDor.pause(id)
    }

    fun resume(id: Int) {
        val model = models[id] ?: return
        // A paused download is resumed in place and given a fresh RequestListener; any other
        // status, such as FAILED or DEFAULT, goes through start instead.
        if (evtaDor.status(id) == Status.PAUSED) {
            evtaDor.resume(id)
            evtaDor.setRequestListener(
                id = model.id,
                requestListener = RequestListener(this, model, model, model, model, model, model)
            )
        } else start(id)
    }

    fun start(id: Int) {
        val model = models[id] ?: return

        // The request is rebuilt from the stored url, directory and file name each time start
        // runs.
        val request = evtaDor
            .newRequestBuilder(model.url, model.dirPath, model.fileName)
            .tag("downloading")
            .build()

        // The enqueue listener ignores every callback; row updates come from the RequestListener
        // set next under model.id.
        evtaDor.enqueue(
            downloadRequest = request,
            requestListener = object : DownloadRequest.Listener {
                override fun onStart() {}
                override fun onProgress(progress: Int) {}
                override fun onPause() {}
                override fun onError(message: String) {}
                override fun onCompleted() {}
            }
        )

        evtaDor.setRequestListener(
            id = model.id,
            requestListener = RequestListener(this, model, model, model, model, model, model)
        )
    }

    /**
     * Each callback becomes one updateRow call for its model's id; every call site here passes the
     * same DownloadModel into all six slots.
     */
    private class RequestListener(
        private val viewModel: DownloadsViewModel,
        private val startModel: DownloadModel,
        private val progressModel: DownloadModel,
        private val pauseModel: DownloadModel,
        private val errorModel: DownloadModel,
        private val completedModel: DownloadModel,
        private val completedNotifyModel: DownloadModel,
    ) : DownloadRequest.Listener {
        override fun onStart() = viewModel.updateRow(startModel.id, StartedUiUpdate)

        override fun onProgress(progress: Int) = viewModel.updateRow(progressModel.id, InProgressUiUpdate(progress))

        override fun onPause() = viewModel.updateRow(pauseModel.id, PausedUiUpdate)

        override fun onError(message: String) = viewModel.updateRow(errorModel.id, FailedUiUpdate)

        override fun onCompleted() {
            viewModel.updateRow(completedModel.id, CompletedUiUpdate)
            // Completion alone also posts a notification through the ViewModel's application
            // context, naming the file and its dirPath/fileName path.
            viewModel.appContext.showDownloadCompletedNotification(
                filename = completedNotifyModel.fileName,
                path = "${completedNotifyModel.dirPath}/${completedNotifyModel.fileName}"
            )
        }
    }
}
