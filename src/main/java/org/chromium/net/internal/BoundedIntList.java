package org.chromium.net.internal;

import java.util.ArrayList;

/** A thread-safe list of Integers with a fixed maximum capacity. */
public final class BoundedIntList {
  // Max amount of values to track.
  private static final int MAX_VALUE_COUNT = 256;

  public final ArrayList values = new ArrayList(1);

  public final boolean tryAdd(int i) {
    synchronized (this) {
      ArrayList arrayList = this.values;
      if (arrayList.size() >= MAX_VALUE_COUNT) {
        return false;
      }
      arrayList.add(Integer.valueOf(i));
      return true;
    }
  }
}
