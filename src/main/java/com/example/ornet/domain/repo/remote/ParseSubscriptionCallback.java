/*
 * Turns the JSON string from a Parse cloud function into a SubscriptionInfoParse and passes it to
 * a Kotlin callback. The callback is invoked on every path. Malformed JSON, a result that is not a
 * String, and a Parse error each yield a freshly constructed default SubscriptionInfoParse. Errors
 * are also logged under the CloudTest tag.
 */
package com.example.ornet.domain.repo.remote;

import com.example.ornet.domain.model.SubscriptionInfoParse;
import com.google.gson.Gson;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public final class ParseSubscriptionCallback implements FunctionCallback {
  // Selects the call site; every variant behaves the same.
  public final byte classId;
  public final Function1 callback;

  public ParseSubscriptionCallback(Function1 callback, byte classId) {
    this.classId = classId;
    this.callback = callback;
  }

  @Override
  public final void done(Object result, ParseException e) {
    switch(this.classId) {
      case 0:
        if (e == null) {
          try {
            // The cast sits inside the try. A non-String result therefore throws here and is
            // handled like malformed JSON, ending in the default object.
            SubscriptionInfoParse info = new Gson().fromJson((String) result, SubscriptionInfoParse.class);
            this.callback.invoke(info);
          }
          catch(Exception parseError) {
            this.callback.invoke(new SubscriptionInfoParse());
          }
        }
        else {
          // String.valueOf turns a null message into the text "null", so this line logs even when
          // the error carries no message.
          Timber.Forest.tag("CloudTest").d("In Error : %s", String.valueOf(e.getMessage()));
          this.callback.invoke(new SubscriptionInfoParse());
        }
        return;
      default:
        if (e == null) {
          try {
            SubscriptionInfoParse info = new Gson().fromJson((String) result, SubscriptionInfoParse.class);
            this.callback.invoke(info);
          }
          catch(Exception parseError) {
            this.callback.invoke(new SubscriptionInfoParse());
          }
        }
        else {
          Timber.Forest.tag("CloudTest").d("In Error : %s", String.valueOf(e.getMessage()));
          this.callback.invoke(new SubscriptionInfoParse());
        }
        return;
    }
  }

  @Override
  public final void done(Object result, Throwable e) {
    // Casts the error and forwards both arguments to the typed overload.
    this.done(result, ((ParseException) e));
  }
}
