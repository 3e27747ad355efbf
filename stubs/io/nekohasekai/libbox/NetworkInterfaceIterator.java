// Stand-in for sing-box's gomobile library io.nekohasekai.libbox (not served): the type NetworkInterfaceIterator, named by
// the platform interface; the stand-in engine never calls into it.
package io.nekohasekai.libbox;

public interface NetworkInterfaceIterator {
}
