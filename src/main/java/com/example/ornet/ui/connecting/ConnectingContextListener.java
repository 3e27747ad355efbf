/*
 * Passes the ConnectingActivity's context-available callback on to its inject() method; the
 * Context argument is not used, only the stored activity.
 */
package com.example.ornet.ui.connecting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ConnectingContextListener
  implements OnContextAvailableListener
{
  public final ConnectingActivity activity;

  public ConnectingContextListener(ConnectingActivity activity)
  {
    this.activity = activity;
  }

  public void onContextAvailable(Context context)
  {
    this.activity.inject();
  }
}
