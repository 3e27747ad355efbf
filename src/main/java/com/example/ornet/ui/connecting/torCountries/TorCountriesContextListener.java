/*
 * Hands the TorCountriesActivity's context-available callback to its inject() method; the Context
 * passed in is ignored, and only the activity held since construction is used.
 */
package com.example.ornet.ui.connecting.torCountries;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class TorCountriesContextListener
  implements OnContextAvailableListener
{
  public final TorCountriesActivity activity;

  public TorCountriesContextListener(TorCountriesActivity activity)
  {
    this.activity = activity;
  }

  public void onContextAvailable(Context context)
  {
    this.activity.inject();
  }
}
