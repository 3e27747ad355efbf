/*
 * Carries no state: the name passed to the constructor is discarded.
 */
package com.google.android.gms.internal.fido;

public final class zzhx {
    public zzhx(String name) {
    }
}
