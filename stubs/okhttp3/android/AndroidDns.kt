// Stand-in for okhttp3.android.AndroidDns (not in the served okhttp-android): resolves host names
// through the platform resolver (InetAddress), as OkHttp's Dns.SYSTEM does.
package okhttp3.android

import java.net.InetAddress
import okhttp3.Dns

class AndroidDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
