// Stand-in for sing-box's gomobile library io.nekohasekai.libbox (not served): one member of an
// outbound group with its last URL test (time in epoch seconds, delay in ms, 0 = failed).
package io.nekohasekai.libbox;

public final class OutboundGroupItem {
    private final String tag;
    private final String type;
    private final long urlTestTime;
    private final int urlTestDelay;

    public OutboundGroupItem(String tag, String type, long urlTestTime, int urlTestDelay) {
        this.tag = tag;
        this.type = type;
        this.urlTestTime = urlTestTime;
        this.urlTestDelay = urlTestDelay;
    }

    public String getTag() { return tag; }

    public String getType() { return type; }

    public long getUrlTestTime() { return urlTestTime; }

    public int getUrlTestDelay() { return urlTestDelay; }
}
