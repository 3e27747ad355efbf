/*
 * Drains libbox string and log iterators into Java ArrayLists, keeping the order in which the
 * iterator returns items.
 */
package com.example.ornet.common.singbox.engine;

import io.nekohasekai.libbox.LogEntry;
import io.nekohasekai.libbox.LogIterator;
import io.nekohasekai.libbox.StringIterator;

import java.util.ArrayList;
import java.util.List;

public abstract class SingBoxIteratorsKt {
    public static final List<String> toList(StringIterator $this$toList) {
        List<String> result = new ArrayList<>();
        // Consumes the iterator. The loop ends only when hasNext is false, so a second toList on
        // the same iterator gets an empty list.
        while ($this$toList.hasNext()) {
            result.add($this$toList.next());
        }
        return result;
    }

    public static final List<LogEntry> toList(LogIterator $this$toList) {
        List<LogEntry> result = new ArrayList<>();
        while ($this$toList.hasNext()) {
            result.add($this$toList.next());
        }
        return result;
    }
}
