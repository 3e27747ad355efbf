// Stand-in for sing-box's gomobile library io.nekohasekai.libbox (not served): iterator over log lines.
package io.nekohasekai.libbox;

public interface LogIterator {
    boolean hasNext();

    LogEntry next();
}
