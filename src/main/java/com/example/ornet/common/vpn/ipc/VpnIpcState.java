/*
 * Maps VpnConnectionState to and from a plain int using the enum's declaration position, so a
 * state can travel as a number and be rebuilt; fromInt(toInt(s)) returns s for every state.
 */
package com.example.ornet.common.vpn.ipc;

import com.example.ornet.common.vpn.VpnConnectionState;

import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class VpnIpcState {
    public static final int $stable = 0;

    @NotNull
    public static final VpnIpcState INSTANCE = new VpnIpcState();

    @NotNull
    public static final EnumEntries values = VpnConnectionState.getEntries();

    public static int toInt(@NotNull VpnConnectionState $this$toInt) {
        Intrinsics.checkNotNullParameter($this$toInt, "<this>");
        // Inserting or reordering constants shifts these numbers and changes what an earlier int
        // decodes to.
        return $this$toInt.ordinal();
    }

    // Out-of-range values fall back to NOT_CONNECTED
    @NotNull
    public static VpnConnectionState fromInt(int $this$fromInt) {
        return ($this$fromInt < 0 || $this$fromInt >= values.size()) ? VpnConnectionState.NOT_CONNECTED : (VpnConnectionState) values.get($this$fromInt);
    }
}
