// Stand-in for sing-box's gomobile library io.nekohasekai.libbox (not served): one engine log line.
package io.nekohasekai.libbox;

public final class LogEntry {
    public final String message;

    public LogEntry(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
