/*
 * Holds one experiment flag value as a boolean, long, float, String or zzp and gives typed access
 * to it. getType maps the held object's class to a code from 0 to 4, and each typed getter first
 * calls checkType with its own code before casting.
 */
package org.chromium.net.internal;

import androidx.compose.ui.graphics.Matrix$$ExternalSyntheticOutline0;

import okio.Path$$ExternalSyntheticBUOutline0;

import org.chromium.net.internal.com.google.protobuf.zzp;

public final class FlagValue {

  public final Object value;

  @Override
  public final String toString() {
    return this.value.toString();
  }

  public final float asFloat() {
    checkType(2);
    return ((Float) this.value).floatValue();
  }

  /**
   * Codes are Boolean 0, Long 1, Float 2, String 3 and zzp 4, tested in that order.
   */
  public final int getType() {
    Object obj = this.value;
    if (obj instanceof Boolean) {
      return 0;
    }
    if (obj instanceof Long) {
      return 1;
    }
    if (obj instanceof Float) {
      return 2;
    }
    if (obj instanceof String) {
      return 3;
    }
    if (obj instanceof zzp) {
      return 4;
    }
    // Any other class is reported through m$4 with its name; if that call returns, 0 is returned.
    Path$$ExternalSyntheticBUOutline0.m$4("Unexpected flag value type: ".concat(obj.getClass().getName()));
    return 0;
  }

  public final long asLong() {
    checkType(1);
    return ((Long) this.value).longValue();
  }

  public final String asString() {
    checkType(3);
    return (String) this.value;
  }

  public final zzp asByteString() {
    checkType(4);
    return (zzp) this.value;
  }

  public final boolean asBoolean() {
    checkType(0);
    return ((Boolean) this.value).booleanValue();
  }

  /**
   * For example, asLong on a value built from a float calls checkType(1), getType gives 2, and m$4
   * receives a message built from both codes.
   */
  public final void checkType(int i) {
    int type = getType();
    if (i == type) {
      return;
    }
    Path$$ExternalSyntheticBUOutline0.m$4(Matrix$$ExternalSyntheticOutline0.m(i, type,
        "Attempted to access flag value as ", ", but actual type is "));
  }

  /**
   * The value's type is not checked here; it is only checked later by getType.
   */
  public FlagValue(Object obj) {
    this.value = obj;
  }

  public FlagValue(long j) {
    this.value = Long.valueOf(j);
  }

  public FlagValue(float f) {
    this.value = Float.valueOf(f);
  }

  public FlagValue(boolean z) {
    this.value = Boolean.valueOf(z);
  }
}
