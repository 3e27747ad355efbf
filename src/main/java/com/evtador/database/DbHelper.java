/*
 * Declares the storage operations for download records (insert, update, progress and status
 * changes, removal, bulk reads and lookup by id) as Kotlin suspend functions seen from Java. Each
 * method takes a Continuation and returns Object, which under the coroutine convention is either
 * the finished result or the suspension marker.
 */
package com.evtador.database;

import com.evtador.Status;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DbHelper {

    Object insert(DownloadModel downloadModel, Continuation<? super Unit> continuation);

    Object update(DownloadModel downloadModel, Continuation<? super Unit> continuation);

    Object updateProgress(int id, long progress, long total, Status status, Continuation<? super Unit> continuation);

    Object updateStatus(int id, Status status, Continuation<? super Unit> continuation);

    Object remove(int id, Continuation<? super Unit> continuation);

    Object empty(Continuation<? super Unit> continuation);

    Object getAll(Continuation<? super List<DownloadModel>> continuation);

    Object getUnwantedModels(int exceptId, Continuation<? super List<DownloadModel>> continuation);

    Object find(int id, Continuation<? super DownloadModel> continuation);

}
