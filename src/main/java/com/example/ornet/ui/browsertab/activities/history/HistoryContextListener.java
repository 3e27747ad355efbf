/*
 * Forwards the HistoryActivity's context-available callback to its inject() method, ignoring the
 * Context argument and using only the stored activity.
 */
package com.example.ornet.ui.browsertab.activities.history;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class HistoryContextListener
  implements OnContextAvailableListener
{
  public final HistoryActivity activity;

  public HistoryContextListener(HistoryActivity activity)
  {
    this.activity = activity;
  }

  public void onContextAvailable(Context context)
  {
    this.activity.inject();
  }
}
