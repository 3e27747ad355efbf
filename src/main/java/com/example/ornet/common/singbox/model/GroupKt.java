/*
 * Drains an OutboundGroupItemIterator into a new ArrayList in iteration order, giving callers a
 * List they can index and reuse; an iterator with no items yields an empty list.
 */
package com.example.ornet.common.singbox.model;

import io.nekohasekai.libbox.OutboundGroupItem;
import io.nekohasekai.libbox.OutboundGroupItemIterator;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class GroupKt {

    @NotNull
    public static final List<OutboundGroupItem> toList(@NotNull OutboundGroupItemIterator $this$toList) {
        Intrinsics.checkNotNullParameter($this$toList, "<this>");
        List list = new ArrayList();
        while ($this$toList.hasNext()) {
            OutboundGroupItem it = $this$toList.next();
            // Throws instead of storing a null item.
            Intrinsics.checkNotNullExpressionValue(it, "next(...)");
            list.add(it);
        }
        return list;
    }
}
