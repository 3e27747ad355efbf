/*
 * Holds a process-wide proxy switch in a static flag, and the singleton's methods set and read it,
 * so every caller shares one state.
 */
package com.evtador.prefs;

public final class EvtaDorPrefs {
  public static final EvtaDorPrefs INSTANCE = new EvtaDorPrefs();

  public static boolean useTor = false;

  public final void enableProxy() {
    useTor = true;
  }

  public final void disableProxy() {
    useTor = false;
  }

  public final boolean proxyIsEnabled() {
    return useTor;
  }
}
