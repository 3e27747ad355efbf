// Stand-in for sing-box's gomobile library io.nekohasekai.libbox (not served): iterator over strings.
package io.nekohasekai.libbox;

public interface StringIterator {
    boolean hasNext();

    String next();
}
