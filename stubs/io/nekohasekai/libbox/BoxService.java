// Stand-in for sing-box's gomobile library io.nekohasekai.libbox (not served): the engine. It reads
// the JSON config, opens the tun device through the platform for a "tun" inbound, and runs the URL
// tests of the "urltest" groups, pushing the groups to subscribed command clients. It carries no
// traffic: a member's URL test is a timed TCP connect to its server and server_port (0 ms = failed).
package io.nekohasekai.libbox;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BoxService {
    private static volatile BoxService running;

    private final JSONObject config;
    private final PlatformInterface platform;
    private final Map<String, JSONObject> outbounds = new LinkedHashMap<>();
    /** tag -> {epoch seconds, delay ms} of its last URL test. */
    private final Map<String, long[]> results = new ConcurrentHashMap<>();
    private final List<CommandClient> subscribers = new CopyOnWriteArrayList<>();
    private ScheduledExecutorService tester;

    BoxService(String content, PlatformInterface platform) throws Exception {
        this.config = new JSONObject(content);
        this.platform = platform;
        JSONArray list = config.optJSONArray("outbounds");
        if (list == null || list.length() == 0) throw new Exception("config has no outbounds");
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            String tag = o.optString("tag", "");
            if (tag.isEmpty() || outbounds.put(tag, o) != null) throw new Exception("outbound " + i + ": missing or duplicate tag");
        }
        for (JSONObject o : outbounds.values()) {
            JSONArray members = o.optJSONArray("outbounds");
            for (int i = 0; members != null && i < members.length(); i++) {
                if (!outbounds.containsKey(members.getString(i))) throw new Exception("outbound not found: " + members.getString(i));
            }
        }
    }

    static BoxService running() {
        return running;
    }

    public void start() throws Exception {
        synchronized (BoxService.class) {
            if (running != null) throw new Exception("another service is running");
            JSONArray inbounds = config.optJSONArray("inbounds");
            for (int i = 0; inbounds != null && i < inbounds.length(); i++) {
                JSONObject in = inbounds.getJSONObject(i);
                if (!"tun".equals(in.optString("type"))) continue;
                JSONArray address = in.optJSONArray("address");
                platform.openTun(new TunOptions(address != null ? address.getString(0) : "172.19.0.1/30",
                        in.optInt("mtu", 9000), in.optBoolean("auto_route")));
            }
            running = this;
        }
        tester = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "libbox-urltest");
            t.setDaemon(true);
            return t;
        });
        tester.scheduleWithFixedDelay(this::urlTestAll, 0, intervalSeconds(), TimeUnit.SECONDS);
    }

    public void close() throws Exception {
        synchronized (BoxService.class) {
            if (running == this) running = null;
        }
        if (tester != null) tester.shutdownNow();
        for (CommandClient c : subscribers) c.closedByServer();
        subscribers.clear();
    }

    void subscribe(CommandClient client) {
        subscribers.add(client);
        client.push(groups());
    }

    boolean unsubscribe(CommandClient client) {
        return subscribers.remove(client);
    }

    /**
     * The interval of the first urltest group is used for every group. All digits of the value are
     * joined, so "1m30s" gives 130 seconds. sing-box reads a Go duration there (90 seconds) and
     * tests each group at its own interval.
     */
    private long intervalSeconds() {
        for (JSONObject o : outbounds.values()) {
            if (!"urltest".equals(o.optString("type"))) continue;
            String v = o.optString("interval", "3m");
            long n = Long.parseLong(v.replaceAll("[^0-9]", ""));
            return v.endsWith("m") ? n * 60 : v.endsWith("h") ? n * 3600 : n;
        }
        return 180;
    }

    private void urlTestAll() {
        for (JSONObject group : outbounds.values()) {
            if (!"urltest".equals(group.optString("type"))) continue;
            JSONArray members = group.optJSONArray("outbounds");
            for (int i = 0; members != null && i < members.length(); i++) {
                String tag = members.optString(i);
                if (Thread.currentThread().isInterrupted()) return;
                results.put(tag, new long[] {System.currentTimeMillis() / 1000, probe(outbounds.get(tag))});
            }
        }
        for (CommandClient c : subscribers) c.push(groups());
    }

    private static long probe(JSONObject outbound) {
        String host = outbound.optString("server", "");
        int port = outbound.optInt("server_port", 0);
        if (host.isEmpty() || port <= 0) return 0;
        long t0 = System.nanoTime();
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(host, port), 5000);
            return Math.max(1, (System.nanoTime() - t0) / 1_000_000);
        } catch (Exception e) {
            return 0;
        }
    }

    private OutboundGroupIterator groups() {
        List<OutboundGroup> groups = new ArrayList<>();
        for (JSONObject o : outbounds.values()) {
            String type = o.optString("type");
            JSONArray members = o.optJSONArray("outbounds");
            if (members == null || !(type.equals("urltest") || type.equals("selector"))) continue;
            List<OutboundGroupItem> items = new ArrayList<>();
            String best = null;
            long bestDelay = Long.MAX_VALUE;
            for (int i = 0; i < members.length(); i++) {
                String tag = members.optString(i);
                long[] r = results.getOrDefault(tag, new long[] {0, 0});
                items.add(new OutboundGroupItem(tag, outbounds.get(tag).optString("type"), r[0], (int) r[1]));
                // The member with the lowest nonzero delay is chosen outright. sing-box's urltest
                // also applies a tolerance (50 ms by default) before switching, which this stub
                // ignores.
                if (r[1] > 0 && r[1] < bestDelay) {
                    best = tag;
                    bestDelay = r[1];
                }
            }
            String selected = type.equals("selector") ? o.optString("default", members.optString(0))
                    : best != null ? best : members.optString(0);
            groups.add(new OutboundGroup(o.optString("tag"), type, selected, items));
        }
        return new OutboundGroupIterator(groups);
    }
}
