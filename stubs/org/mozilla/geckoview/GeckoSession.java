// Stand-in for GeckoView's GeckoSession (org.mozilla.geckoview, not served; a renderer is not rebuilt).
// A session that loads a URI asks the navigation delegate, fetches the page (http/https through the
// proxy that the Gecko prefs name, data: and about: locally), and reports to the delegates the app
// registers: page start, progress, location, title from the page's <title>, history, page stop or load
// error. It draws nothing; the page's text is kept for the finder. A file prompt is answered with
// the files the app confirms.
package org.mozilla.geckoview;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeckoSession {
    private static final ExecutorService NET = Executors.newCachedThreadPool();
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final GeckoSessionSettings settings;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final SessionFinder finder = new SessionFinder(this);
    private GeckoRuntime runtime;
    private boolean open;
    private boolean active;
    private boolean composited;
    private int generation;
    private final List<HistoryEntryImpl> history = new ArrayList<>();
    private int historyIndex = -1;
    String pageText = "";

    private NavigationDelegate navigationDelegate;
    private ProgressDelegate progressDelegate;
    private HistoryDelegate historyDelegate;
    private ContentDelegate contentDelegate;
    private PrintDelegate printDelegate;
    private PermissionDelegate permissionDelegate;
    private PromptDelegate promptDelegate;
    private SelectionActionDelegate selectionActionDelegate;

    public GeckoSession() { this(new GeckoSessionSettings()); }

    public GeckoSession(GeckoSessionSettings settings) {
        this.settings = settings == null ? new GeckoSessionSettings() : settings;
    }

    public GeckoSessionSettings getSettings() { return settings; }
    public SessionFinder getFinder() { return finder; }
    public boolean isOpen() { return open; }
    public boolean isActive() { return active; }
    public GeckoRuntime getRuntime() { return runtime; }

    /**
     * Opening twice simply rebinds the runtime here; GeckoView throws IllegalStateException for a
     * session that is already open.
     */
    public void open(GeckoRuntime runtime) {
        this.runtime = runtime;
        open = true;
    }

    public void close() {
        open = false;
        generation++;
    }

    public void setActive(boolean active) { this.active = active; }

    void composite() {
        composited = true;
        if (contentDelegate != null) contentDelegate.onFirstComposite(this);
    }

    public NavigationDelegate getNavigationDelegate() { return navigationDelegate; }
    public void setNavigationDelegate(NavigationDelegate d) { navigationDelegate = d; }
    public ProgressDelegate getProgressDelegate() { return progressDelegate; }
    public void setProgressDelegate(ProgressDelegate d) { progressDelegate = d; }
    public HistoryDelegate getHistoryDelegate() { return historyDelegate; }
    public void setHistoryDelegate(HistoryDelegate d) { historyDelegate = d; }
    public ContentDelegate getContentDelegate() { return contentDelegate; }
    public void setContentDelegate(ContentDelegate d) { contentDelegate = d; }
    public PrintDelegate getPrintDelegate() { return printDelegate; }
    public void setPrintDelegate(PrintDelegate d) { printDelegate = d; }
    public PermissionDelegate getPermissionDelegate() { return permissionDelegate; }
    public void setPermissionDelegate(PermissionDelegate d) { permissionDelegate = d; }
    public PromptDelegate getPromptDelegate() { return promptDelegate; }
    public void setPromptDelegate(PromptDelegate d) { promptDelegate = d; }
    public SelectionActionDelegate getSelectionActionDelegate() { return selectionActionDelegate; }
    public void setSelectionActionDelegate(SelectionActionDelegate d) { selectionActionDelegate = d; }

    public void loadUri(String uri) { load(new Loader().uri(uri)); }

    public void load(Loader loader) {
        String uri = loader.uri;
        if (uri == null) return;
        if (navigationDelegate != null) {
            GeckoResult<AllowOrDeny> r = navigationDelegate.onLoadRequest(this, new NavigationDelegate.LoadRequest(uri, null, false));
            // Only a result that has already completed with DENY stops the load here. A pending
            // result reads null from poll, so the load goes on; GeckoView waits for the result
            // instead.
            if (r != null && r.poll() == AllowOrDeny.DENY) return;
        }
        navigate(uri, loader.headers, true);
    }

    public void reload() {
        if (historyIndex >= 0) navigate(history.get(historyIndex).uri, Collections.emptyMap(), false);
    }

    public void stop() {
        generation++;
        if (progressDelegate != null) progressDelegate.onPageStop(this, false);
    }

    public void goBack() {
        if (historyIndex > 0) {
            historyIndex--;
            navigate(history.get(historyIndex).uri, Collections.emptyMap(), false);
        }
    }

    public void goForward() {
        if (historyIndex < history.size() - 1) {
            historyIndex++;
            navigate(history.get(historyIndex).uri, Collections.emptyMap(), false);
        }
    }

    /** Asks the page to leave full screen; the page answers through onFullScreen. */
    public void exitFullScreen() {
        // A page already leaving full screen does not report it again (the app calls this from onFullScreen).
        if (leavingFullScreen || contentDelegate == null) return;
        // GeckoView sends the request to the page, and onFullScreen arrives later. Here the
        // delegate is called at once on the caller's thread, and the flag stops that call from
        // re-entering.
        leavingFullScreen = true;
        try {
            contentDelegate.onFullScreen(this, false);
        } finally {
            leavingFullScreen = false;
        }
    }

    private boolean leavingFullScreen;

    private void navigate(String uri, Map<String, String> headers, boolean newEntry) {
        final int gen = ++generation;
        if (progressDelegate != null) {
            progressDelegate.onPageStart(this, uri);
            progressDelegate.onProgressChange(this, 10);
        }
        NET.execute(() -> {
            Page page;
            try {
                page = fetch(uri, headers);
            } catch (Exception e) {
                page = null;
            }
            final Page p = page;
            main.post(() -> {
                if (gen != generation) return;
                finish(uri, p, newEntry);
            });
        });
    }

    private void finish(String uri, Page p, boolean newEntry) {
        // Any status of 400 or more is reported through onLoadError with ERROR_UNKNOWN, where
        // GeckoView shows the server's own page. Every fetch exception becomes ERROR_UNKNOWN_HOST,
        // and so does an unsupported scheme such as ftp:, for which fetch returns null.
        if (p == null || p.status >= 400) {
            if (navigationDelegate != null) {
                // The GeckoResult that onLoadError returns is ignored, so no error page URI is
                // ever loaded, unlike GeckoView, which loads the URI the result completes with.
                navigationDelegate.onLoadError(this, uri, new WebRequestError(
                        p == null ? WebRequestError.ERROR_UNKNOWN_HOST : WebRequestError.ERROR_UNKNOWN,
                        WebRequestError.ERROR_CATEGORY_NETWORK));
            }
            if (progressDelegate != null) progressDelegate.onPageStop(this, false);
            return;
        }
        if (p.download != null) {
            if (contentDelegate != null) contentDelegate.onExternalResponse(this, p.download);
            if (progressDelegate != null) progressDelegate.onPageStop(this, true);
            return;
        }
        pageText = p.text;
        if (newEntry) {
            while (history.size() > historyIndex + 1) history.remove(history.size() - 1);
            history.add(new HistoryEntryImpl(uri, p.title));
            historyIndex = history.size() - 1;
        } else if (historyIndex >= 0) {
            history.set(historyIndex, new HistoryEntryImpl(uri, p.title));
        }
        if (navigationDelegate != null) {
            // The permission list is always empty and hasUserGesture is always false here.
            navigationDelegate.onLocationChange(this, uri, new ArrayList<>(), false);
        }
        if (progressDelegate != null) progressDelegate.onProgressChange(this, 100);
        if (contentDelegate != null) {
            contentDelegate.onTitleChange(this, p.title);
            if (!composited) composite();
        }
        if (historyDelegate != null) {
            historyDelegate.onHistoryStateChange(this, new HistoryListImpl(new ArrayList<>(history), historyIndex));
        }
        if (progressDelegate != null) progressDelegate.onPageStop(this, true);
    }

    private static final class Page {
        int status = 200;
        String title = "";
        String text = "";
        WebResponse download;
    }

    private Page fetch(String uri, Map<String, String> headers) throws Exception {
        Page page = new Page();
        String html;
        if (uri.startsWith("about:")) {
            html = "";
        } else if (uri.startsWith("data:")) {
            int comma = uri.indexOf(',');
            String body = uri.substring(comma + 1);
            html = uri.substring(0, comma).endsWith(";base64")
                    ? new String(java.util.Base64.getDecoder().decode(body), StandardCharsets.UTF_8)
                    : URLDecoder.decode(body, "UTF-8");
        } else if (uri.startsWith("http://") || uri.startsWith("https://")) {
            Proxy proxy = proxy();
            HttpURLConnection c = (HttpURLConnection) (proxy == null ? new URL(uri).openConnection() : new URL(uri).openConnection(proxy));
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            // Only the override reaches the request. userAgentMode is not applied, and without an
            // override HttpURLConnection sends its own default User-Agent rather than a Gecko one.
            if (settings.getUserAgentOverride() != null) c.setRequestProperty("User-Agent", settings.getUserAgentOverride());
            for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
            page.status = c.getResponseCode();
            if (page.status >= 400) return page;
            String type = c.getContentType() == null ? "" : c.getContentType();
            String disposition = c.getHeaderField("Content-Disposition");
            if ((disposition != null && disposition.startsWith("attachment")) || !(type.isEmpty() || type.startsWith("text/"))) {
                Map<String, String> h = new HashMap<>();
                for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
                    if (e.getKey() != null && !e.getValue().isEmpty()) h.put(e.getKey(), e.getValue().get(0));
                }
                page.download = new WebResponse(uri, h, page.status, c.getInputStream());
                return page;
            }
            try (InputStream in = c.getInputStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } else {
            return null;
        }
        Matcher m = TITLE.matcher(html);
        page.title = m.find() ? m.group(1).trim() : "";
        // The finder text is the raw HTML with script, style and title blocks removed and then
        // every tag replaced by a space. Entities stay undecoded and no script runs, so the text
        // can differ from what Gecko renders.
        page.text = html.replaceAll("(?is)<(script|style|title)[^>]*>.*?</\\1>", " ").replaceAll("<[^>]+>", " ");
        return page;
    }

    /** network.proxy.type 1 with a SOCKS host and port sends the loads through that proxy (Tor); else the JVM's own proxy settings apply. */
    private static Proxy proxy() {
        Object type = GeckoPreferenceController.getGeckoPref("network.proxy.type");
        Object host = GeckoPreferenceController.getGeckoPref("network.proxy.socks");
        Object port = GeckoPreferenceController.getGeckoPref("network.proxy.socks_port");
        // Only the SOCKS host and port are read for type 1. network.proxy.http and the other
        // manual proxy prefs that Gecko also honours for that type are ignored.
        if (type instanceof Number && ((Number) type).intValue() == 1 && host != null && port instanceof Number) {
            return new Proxy(Proxy.Type.SOCKS, InetSocketAddress.createUnresolved(host.toString(), ((Number) port).intValue()));
        }
        return null;
    }

    /** Builds a load: the URI, extra request headers and how they are filtered. */
    public static class Loader {
        String uri;
        Map<String, String> headers = new HashMap<>();
        /**
         * The filter is stored but never read: load sends every additional header as given, while
         * GeckoView filters them by this value.
         */
        int headerFilter;

        public Loader uri(String uri) { this.uri = uri; return this; }

        public Loader additionalHeaders(Map<String, String> headers) {
            if (headers != null) this.headers.putAll(headers);
            return this;
        }

        public Loader headerFilter(int filter) { headerFilter = filter; return this; }
    }

    private static final class HistoryEntryImpl implements HistoryDelegate.HistoryItem {
        final String uri;
        final String title;

        HistoryEntryImpl(String uri, String title) { this.uri = uri; this.title = title; }

        @Override public String getUri() { return uri; }
        @Override public String getTitle() { return title; }
    }

    private static final class HistoryListImpl extends ArrayList<HistoryDelegate.HistoryItem> implements HistoryDelegate.HistoryList {
        private final int current;

        HistoryListImpl(List<HistoryEntryImpl> items, int current) {
            super(items);
            this.current = current;
        }

        @Override public int getCurrentIndex() { return current; }
    }

    public interface NavigationDelegate {
        class LoadRequest {
            public final String uri;
            public final String triggerUri;
            public final boolean isRedirect;

            public LoadRequest(String uri, String triggerUri, boolean isRedirect) {
                this.uri = uri;
                this.triggerUri = triggerUri;
                this.isRedirect = isRedirect;
            }
        }

        default void onLocationChange(GeckoSession session, String url, List<PermissionDelegate.ContentPermission> perms, boolean hasUserGesture) {}
        default GeckoResult<String> onLoadError(GeckoSession session, String uri, WebRequestError error) { return null; }
        default GeckoResult<AllowOrDeny> onLoadRequest(GeckoSession session, LoadRequest request) { return null; }
        default GeckoResult<GeckoSession> onNewSession(GeckoSession session, String uri) { return null; }
    }

    public interface ProgressDelegate {
        default void onPageStart(GeckoSession session, String url) {}
        default void onPageStop(GeckoSession session, boolean success) {}
        default void onProgressChange(GeckoSession session, int progress) {}
    }

    public interface HistoryDelegate {
        interface HistoryItem {
            String getUri();
            String getTitle();
        }

        interface HistoryList extends List<HistoryItem> {
            int getCurrentIndex();
        }

        default void onHistoryStateChange(GeckoSession session, HistoryList historyList) {}
    }

    public interface ContentDelegate {
        class ContextElement {
            public static final int TYPE_NONE = 0;
            public static final int TYPE_IMAGE = 1;
            public static final int TYPE_VIDEO = 2;
            public static final int TYPE_AUDIO = 3;

            public final String baseUri;
            public final String linkUri;
            public final String title;
            public final String altText;
            public final int type;
            public final String srcUri;
            public final String linkText;

            public ContextElement(String baseUri, String linkUri, String title, String altText, int type, String srcUri, String linkText) {
                this.baseUri = baseUri;
                this.linkUri = linkUri;
                this.title = title;
                this.altText = altText;
                this.type = type;
                this.srcUri = srcUri;
                this.linkText = linkText;
            }
        }

        default void onTitleChange(GeckoSession session, String title) {}
        default void onCloseRequest(GeckoSession session) {}
        default void onFullScreen(GeckoSession session, boolean fullScreen) {}
        default void onContextMenu(GeckoSession session, int screenX, int screenY, ContextElement element) {}
        default void onExternalResponse(GeckoSession session, WebResponse response) {}
        default void onFirstComposite(GeckoSession session) {}
    }

    public interface PrintDelegate {
        default void onPrint(GeckoSession session) {}
        default void onPrint(InputStream pdf) {}
        default GeckoResult<Boolean> onPrintWithStatus(InputStream pdf) { return GeckoResult.fromValue(false); }
    }

    public interface PermissionDelegate {
        class ContentPermission {
            public final String uri;
            public final int permission;
            public final int value;

            public ContentPermission(String uri, int permission, int value) {
                this.uri = uri;
                this.permission = permission;
                this.value = value;
            }
        }

        class MediaSource {
            public static final int TYPE_VIDEO = 0;
            public static final int TYPE_AUDIO = 1;

            public final String id;
            public final String name;
            public final int type;

            public MediaSource(String id, String name, int type) {
                this.id = id;
                this.name = name;
                this.type = type;
            }
        }

        interface Callback {
            default void grant() {}
            default void reject() {}
        }

        interface MediaCallback {
            default void grant(String video, String audio) {}
            default void grant(MediaSource video, MediaSource audio) {}
            default void reject() {}
        }

        default void onAndroidPermissionsRequest(GeckoSession session, String[] permissions, Callback callback) { callback.reject(); }
        default void onMediaPermissionRequest(GeckoSession session, String uri, MediaSource[] video, MediaSource[] audio, MediaCallback callback) { callback.reject(); }
    }

    /** Page prompts; the stand-in's pages raise none by themselves. Only the file prompt is held. */
    public interface PromptDelegate {
        default GeckoResult<PromptResponse> onFilePrompt(GeckoSession session, FilePrompt prompt) { return null; }

        /** The answer the engine applies to a prompt: the chosen files, null when it was dismissed. */
        final class PromptResponse {
            public final Uri[] uris;

            PromptResponse(Uri[] uris) { this.uris = uris; }
        }

        /** A page's file input asks for one file ({@link Type#SINGLE}) or several, of these MIME types. */
        class FilePrompt {
            public static class Type {
                public static final int SINGLE = 1;
                public static final int MULTIPLE = 2;
            }

            public static class Capture {
                public static final int NONE = 0;
                public static final int ANY = 1;
                public static final int USER = 2;
                public static final int ENVIRONMENT = 3;
            }

            public final int type;
            public final String[] mimeTypes;
            public final int capture;

            public FilePrompt(int type, String[] mimeTypes, int capture) {
                this.type = type;
                this.mimeTypes = mimeTypes;
                this.capture = capture;
            }

            public PromptResponse confirm(Context context, Uri[] uris) {
                if (uris == null || uris.length == 0 || (type == Type.SINGLE && uris.length != 1)) {
                    throw new IllegalArgumentException("files do not fit the prompt");
                }
                return new PromptResponse(uris);
            }

            public PromptResponse dismiss() { return new PromptResponse(null); }
        }
    }

    public interface SelectionActionDelegate {}
}
