/*
 * Reports to a Kotlin callback whether a Parse find returned any rows: true for one or more
 * results, false for none. On a Parse error the callback is never called; a debug log line is
 * written only when the error has a message.
 */
package com.example.ornet.domain.repo.remote;

import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public final class ParseExistsCallback implements FindCallback {
  // Selects the call site; every variant behaves the same.
  public final byte classId;
  public final Function1 callback;

  public ParseExistsCallback(Function1 callback, ParseRepository repository, byte classId) {
    this.classId = classId;
    this.callback = callback;
  }

  @Override
  public final void done(List results, ParseException e) {
    switch(this.classId) {
      case 0:
        if (e == null) {
          boolean found = results.size() > 0;
          this.callback.invoke(found);
        }
        else {
          String message = e.getMessage();
          if (message != null) {
            Timber.Forest.tag("parse repository").d(message);
          }
        }
        return;
      default:
        if (e == null) {
          boolean found = results.size() > 0;
          this.callback.invoke(found);
        }
        else {
          String message = e.getMessage();
          if (message != null) {
            Timber.Forest.tag("parse repository").d(message);
          }
        }
        return;
    }
  }

  @Override
  public final void done(Object results, Throwable e) {
    // Casts both arguments and forwards them to the typed overload above, where all the handling
    // happens.
    this.done(((List) results), ((ParseException) e));
  }
}
