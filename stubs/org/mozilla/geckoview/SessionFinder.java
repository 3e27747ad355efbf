// Stand-in for GeckoView's SessionFinder (org.mozilla.geckoview, not served): finds a text in the
// loaded page's text and reports the match position and count.
package org.mozilla.geckoview;

import java.util.Locale;

/**
 * Counts matches of the query in the session's plain page text; nothing is selected or highlighted
 * on a page.
 */
public final class SessionFinder {
    public static final int FINDER_FIND_BACKWARDS = 1;
    public static final int FINDER_FIND_MATCH_CASE = 2;

    public static final class FinderResult {
        public final boolean found;
        public final String searchString;
        public final int current;
        public final int total;

        FinderResult(boolean found, String searchString, int current, int total) {
            this.found = found;
            this.searchString = searchString;
            this.current = current;
            this.total = total;
        }
    }

    private final GeckoSession session;
    private int displayFlags;
    private String last = "";
    private int current;

    SessionFinder(GeckoSession session) { this.session = session; }

    public int getDisplayFlags() { return displayFlags; }

    /**
     * Flags are only stored here; GeckoView uses them to control how matches are highlighted.
     */
    public void setDisplayFlags(int flags) { displayFlags = flags; }

    public GeckoResult<FinderResult> find(String query, int flags) {
        if (query == null) query = last;
        boolean matchCase = (flags & FINDER_FIND_MATCH_CASE) != 0;
        String text = matchCase ? session.pageText : session.pageText.toLowerCase(Locale.ROOT);
        String q = matchCase ? query : query.toLowerCase(Locale.ROOT);
        int total = 0;
        if (!q.isEmpty()) {
            for (int i = text.indexOf(q); i >= 0; i = text.indexOf(q, i + q.length())) total++;
        }
        if (total == 0) {
            current = 0;
        } else if (!query.equals(last)) {
            current = (flags & FINDER_FIND_BACKWARDS) != 0 ? total : 1;
        } else if ((flags & FINDER_FIND_BACKWARDS) != 0) {
            current = current <= 1 ? total : current - 1;
        } else {
            current = current >= total ? 1 : current + 1;
        }
        last = query;
        return GeckoResult.fromValue(new FinderResult(total > 0, query, current, total));
    }

    public void clear() {
        last = "";
        current = 0;
    }
}
