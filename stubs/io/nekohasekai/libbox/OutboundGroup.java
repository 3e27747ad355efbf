// Stand-in for sing-box's gomobile library io.nekohasekai.libbox (not served): a selector or urltest
// outbound group as the command server reports it.
package io.nekohasekai.libbox;

import java.util.List;

public final class OutboundGroup {
    private final String tag;
    private final String type;
    private final String selected;
    private final List<OutboundGroupItem> items;

    OutboundGroup(String tag, String type, String selected, List<OutboundGroupItem> items) {
        this.tag = tag;
        this.type = type;
        this.selected = selected;
        this.items = items;
    }

    public String getTag() { return tag; }

    public String getType() { return type; }

    public boolean getSelectable() { return "selector".equals(type); }

    public String getSelected() { return selected; }

    public boolean getIsExpand() { return false; }

    /** A fresh iterator on each call. */
    public OutboundGroupItemIterator getItems() { return new OutboundGroupItemIterator(items); }
}
