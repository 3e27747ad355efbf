// Stand-in for the outside web services the app calls by fixed URL: search suggestions (Bing,
// Yahoo, DuckDuckGo, also used for Startpage), IP and geo lookups (ip-api.com, check.brarovio.org,
// api.myip.com, icanhazip.com, ifconfig.me, ipinfo.io; the geo answer is the city and the country
// of the machine's time zone), the reachability probes (captive.apple.com,
// www.apple.com) and bridges.brarovio.org (its page and the Moat circumvention settings).
// BackendServer answers them by the request's Host; they are reached through a forward proxy on
// 127.0.0.1 that start() installs as the JVM's http(s) proxy, ending TLS with a certificate made on
// first use for these names and trusted by the JVM's default SSL context. Other hosts are refused (502).
package com.obroria.backend

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManagerFactory
import org.json.JSONArray
import org.json.JSONObject

object OutsideServices {
    val HOSTS = setOf(
        "api.bing.com", "sugg.search.yahoo.net", "ac.duckduckgo.com", "ip-api.com", "check.brarovio.org",
        "api.myip.com", "icanhazip.com", "ifconfig.me", "ipinfo.io", "captive.apple.com", "www.apple.com",
        "bridges.brarovio.org"
    )
    private const val PASS = "stand-in"
    private val random = SecureRandom()
    private val seenQueries = java.util.concurrent.ConcurrentLinkedDeque<String>()

    class Answer(val code: Int, val type: String, val body: String)

    private fun json(body: Any) = Answer(200, "application/json", body.toString())
    private fun text(body: String, type: String = "text/plain") = Answer(200, type, body)

    /** Suggestions: the query itself, then earlier queries it starts, then the query with common endings. */
    private fun suggestions(q: String): List<String> {
        val earlier = seenQueries.filter { it.startsWith(q, true) && !it.equals(q, true) }
        seenQueries.addFirst(q)
        return (listOf(q) + earlier + listOf("news", "meaning", "weather").map { "$q $it" }).distinct().take(5)
    }

    private fun bridgeLines(transport: String) = (1..3).map {
        val fp = ByteArray(20).also(random::nextBytes).joinToString("") { b -> "%02X".format(b) }
        "$transport 192.0.2.${random.nextInt(254) + 1}:${1024 + random.nextInt(60000)} $fp"
    }

    fun answer(ex: HttpExchange, host: String): Answer {
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val ip = ex.remoteAddress.address.hostAddress
        // The country: the region ICU gives the machine's time zone (none for a zone such as Etc/UTC).
        val zone = TimeZone.getDefault().id
        val country = Locale("", android.icu.util.TimeZone.getRegion(zone).takeIf { it.length == 2 }.orEmpty())
        return when (host) {
            "api.bing.com", "ac.duckduckgo.com" -> {
                val q = query["query"] ?: query["q"].orEmpty()
                json(JSONArray().put(q).put(JSONArray(suggestions(q))))
            }
            "sugg.search.yahoo.net" -> {
                val q = query["command"].orEmpty()
                json(JSONObject().put("gossip", JSONObject().put("gprid", "").put("qry", q).put("results",
                    JSONArray(suggestions(q).map { JSONObject().put("key", it).put("mrk", 0) }))))
            }
            "ip-api.com" -> json(JSONObject().put("status", "success").put("query", ip)
                .put("country", country.getDisplayCountry(Locale.ENGLISH)).put("countryCode", country.country)
                // The city: that of the machine's time zone, where its id names one ("Europe/Paris").
                .put("city", zone.substringAfterLast('/', "").replace('_', ' '))
                .put("region", "").put("regionName", "").put("timezone", zone)
                .put("lat", 0).put("lon", 0).put("isp", "").put("org", "").put("as", ""))
            "check.brarovio.org" -> json(JSONObject().put("IsTor", false).put("IP", ip))
            "api.myip.com" -> json(JSONObject().put("ip", ip).put("country", country.getDisplayCountry(Locale.ENGLISH)).put("cc", country.country))
            "icanhazip.com", "ifconfig.me", "ipinfo.io" -> text("$ip\n")
            "captive.apple.com", "www.apple.com" ->
                text("<HTML><HEAD><TITLE>Success</TITLE></HEAD><BODY>Success</BODY></HTML>", "text/html")
            else -> if (ex.requestURI.path.endsWith("/circumvention/settings")) {
                // Moat: the first transport asked for works in any country, with fresh distributed lines.
                val asked = JSONObject(ex.requestBody.readBytes().decodeToString()).optJSONArray("transports")?.optString(0) ?: "obfs4"
                json(JSONObject().put("settings", JSONArray().put(JSONObject().put("bridges", JSONObject()
                    .put("type", asked).put("source", "bridgedb").put("bridge_strings", JSONArray(bridgeLines(asked)))))))
            } else { // bridges.brarovio.org: fresh bridge lines of the asked transport
                val lines = bridgeLines(query["transport"] ?: "obfs4").joinToString("<br>\n")
                text("<html><body><div class=\"bridge-lines\">\n$lines\n</div></body></html>", "text/html")
            }
        }
    }

    private var proxyPort = 0

    /**
     * Starts the forward proxy once per JVM (CONNECT for HTTPS, absolute URIs for HTTP), relaying
     * the known hosts to the server at [target], and makes the JVM use and trust it.
     */
    @Synchronized
    fun installProxy(target: () -> Int, pool: ExecutorService) {
        if (proxyPort != 0) return
        val store = File(System.getProperty("java.io.tmpdir"), "ornet-stand-in-${ProcessHandle.current().pid()}.p12")
        if (!store.exists()) {
            val names = HOSTS.joinToString(",") { "dns:$it" }
            ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "stand-in",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "7", "-dname", "CN=OrNet stand-in",
                "-ext", "SAN=$names", "-storetype", "PKCS12", "-keystore", store.path, "-storepass", PASS, "-keypass", PASS)
                .inheritIO().start().waitFor()
            store.deleteOnExit()
        }
        val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, PASS.toCharArray()) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASS.toCharArray()) }
        val trust = KeyStore.getInstance("PKCS12").apply { load(null); setCertificateEntry("stand-in", keys.getCertificate("stand-in")) }
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trust) }
        val serverTls = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        val clientTls = SSLContext.getInstance("TLS").apply { init(null, tmf.trustManagers, null) }
        SSLContext.setDefault(clientTls)
        HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.socketFactory)
        val trustFile = File(store.path.replace(".p12", "-trust.p12"))
        trustFile.outputStream().use { trust.store(it, PASS.toCharArray()) }
        trustFile.deleteOnExit()

        val listener = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        proxyPort = listener.localPort
        for (scheme in listOf("http", "https")) {
            System.setProperty("$scheme.proxyHost", "127.0.0.1")
            System.setProperty("$scheme.proxyPort", proxyPort.toString())
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.path)
        System.setProperty("javax.net.ssl.trustStorePassword", PASS)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        Thread({
            while (true) {
                val client = listener.accept()
                pool.execute { runCatching { relay(client, target(), serverTls) }; client.close() }
            }
        }, "stand-in-proxy").apply { isDaemon = true }.start()
    }

    private fun readHead(input: InputStream): String {
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) {
            val c = input.read()
            if (c < 0) break
            head.append(c.toChar())
        }
        return head.toString()
    }

    private fun relay(client: Socket, port: Int, tls: SSLContext) {
        val input = client.getInputStream()
        val head = readHead(input)
        val target = head.substringBefore(' ', "").let { if (it == "CONNECT") head.split(' ')[1] else head.split(' ').getOrElse(1) { "" } }
        val host = target.substringAfter("://").substringBefore('/').substringBefore(':')
        if (host !in HOSTS) {
            client.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
            return
        }
        Socket(InetAddress.getLoopbackAddress(), port).use { server ->
            if (head.startsWith("CONNECT")) {
                client.getOutputStream().apply { write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray()); flush() }
                // A tunnel to port 80 (Tor's exit carries plain HTTP so) stays plain.
                if (target.endsWith(":80")) return pipe(input, client.getOutputStream(), server)
                val secure = tls.socketFactory.createSocket(client, host, client.port, false) as SSLSocket
                secure.useClientMode = false
                pipe(secure.inputStream, secure.outputStream, server)
            } else {
                server.getOutputStream().write(head.toByteArray())
                pipe(input, client.getOutputStream(), server)
            }
        }
    }

    private fun pipe(fromClient: InputStream, toClient: OutputStream, server: Socket) {
        val back = Thread { runCatching { server.getInputStream().copyTo(toClient); toClient.flush() }; runCatching { toClient.close() } }
        back.isDaemon = true
        back.start()
        runCatching { fromClient.copyTo(server.getOutputStream()) }
        back.join()
    }
}
