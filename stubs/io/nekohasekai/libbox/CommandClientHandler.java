// Stand-in for sing-box's gomobile library io.nekohasekai.libbox (not served): callbacks of a
// command client.
package io.nekohasekai.libbox;

public interface CommandClientHandler {
    void connected();

    void disconnected(String message);

    void writeGroups(OutboundGroupIterator groups);
}
