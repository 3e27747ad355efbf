/*
 * Implements DbHelper without any storage: every write-style call completes at once, and every
 * read returns null, so nothing is ever kept between calls.
 */
package com.evtador.database;

import com.evtador.Status;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoOpsDbHelper implements DbHelper{

  @Override
  public Object insert(DownloadModel downloadModel,Continuation<? super Unit> continuation) {
    // Returning Unit.INSTANCE rather than the suspension marker tells the coroutine machinery that
    // the call finished synchronously, so the continuation is never resumed later.
    return Unit.INSTANCE;
  }

  @Override
  public Object update(DownloadModel downloadModel,Continuation<? super Unit> continuation) {
    return Unit.INSTANCE;
  }

  @Override
  public Object updateProgress(int id, long lastWrittenBytes, long totalBytes, Status status,Continuation<? super Unit> continuation) {
    return Unit.INSTANCE;
  }

  @Override
  public Object updateStatus(int id, Status status,Continuation<? super Unit> continuation) {
    return Unit.INSTANCE;
  }

  @Override
  public Object remove(int id,Continuation<? super Unit> continuation) {
    return Unit.INSTANCE;
  }

  @Override
  public Object empty(Continuation<? super Unit> continuation) {
    return Unit.INSTANCE;
  }

  @Override
  public Object getAll(Continuation<? super List<DownloadModel>> continuation) {
    // Null is handed back as the completed result, so callers get no list at all rather than an
    // empty one.
    return null;
  }

  @Override
  public Object getUnwantedModels(int exceptId, Continuation<? super List<DownloadModel>> continuation) {
    return null;
  }

  @Override
  public Object find(int id, Continuation<? super DownloadModel> continuation) {
    // find likewise yields null for every id.
    return null;
  }

}
