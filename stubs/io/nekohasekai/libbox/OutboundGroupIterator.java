// Stand-in for sing-box's gomobile library io.nekohasekai.libbox (not served): iterator over the
// groups of one command-server push.
package io.nekohasekai.libbox;

import java.util.Iterator;
import java.util.List;

public final class OutboundGroupIterator {
    private final Iterator<OutboundGroup> groups;

    OutboundGroupIterator(List<OutboundGroup> groups) {
        this.groups = groups.iterator();
    }

    public boolean hasNext() { return groups.hasNext(); }

    public OutboundGroup next() { return groups.next(); }
}
