/*
 * Holds the search rows for the browser home screen, with originalList as the full set and items
 * as the shown set. filterHistory selects history entries from originalList by title prefix.
 * removeHistory deletes matching history from both lists in place. toRows turns items into
 * SearchRowUi values for display.
 */
package com.example.ornet.ui.browser.compose.home.state;

import com.example.ornet.ui.browser.models.HistoryAndSuggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class SearchRowsStore {
    public static final int $stable = 8;
    /**
     * Both lists start empty and mutable. The setters store the caller's list reference, and
     * removeHistory later edits that list in place, so any list passed in must support removal.
     */
    public List<HistoryAndSuggestion> items = (List) (new ArrayList());
    public List<HistoryAndSuggestion> originalList = (List) (new ArrayList());

    /**
     * Reads originalList, not items, and returns a new list. The prefix test is case-sensitive:
     * "Go" keeps "Google" but drops "google". An empty filterText keeps every history entry.
     */
    public final List<HistoryAndSuggestion> filterHistory(String filterText) {
        Iterable source = (Iterable) this.originalList;
        Collection historyItems = (Collection) (new ArrayList());
        Iterator iterator = source.iterator();

        Object element;
        while (iterator.hasNext()) {
            element = iterator.next();
            if (element instanceof HistoryAndSuggestion.HistoryItem) {
                historyItems.add(element);
            }
        }

        Collection matches = (Collection) (new ArrayList());
        iterator = historyItems.iterator();

        while (iterator.hasNext()) {
            element = iterator.next();
            HistoryAndSuggestion.HistoryItem item = (HistoryAndSuggestion.HistoryItem) element;
            if (StringsKt.startsWith(item.getSearchedHistory().getTitle(), filterText, false)) {
                matches.add(element);
            }
        }

        return (List) matches;
    }

    public final void removeHistory(String filterText) {
        // The same predicate is applied to both the visible and the original list.
        Function1<HistoryAndSuggestion, Boolean> isMatchingHistory = new Function1<HistoryAndSuggestion, Boolean>() {
            @Override
            public Boolean invoke(HistoryAndSuggestion element) {
                return element instanceof HistoryAndSuggestion.HistoryItem
                        && StringsKt.startsWith(((HistoryAndSuggestion.HistoryItem) element).getSearchedHistory().getTitle(), filterText, true);
            }
        };
        CollectionsKt.removeAll(this.items, isMatchingHistory);
        CollectionsKt.removeAll(this.originalList, isMatchingHistory);
    }

    public final List<HistoryAndSuggestion> getItems() {
        return this.items;
    }

    public final void setItems(List<HistoryAndSuggestion> items) {
        this.items = items;
    }

    public final List<HistoryAndSuggestion> getOriginalList() {
        return this.originalList;
    }

    public final void setOriginalList(List<HistoryAndSuggestion> originalList) {
        this.originalList = originalList;
    }

    /**
     * Maps each item, in order, to a Suggestion row or a History row that carries only the title.
     * Any other subtype throws NoWhenBranchMatchedException.
     */
    public final List<SearchRowUi> toRows() {
        Iterable source = (Iterable) this.items;
        // The result is presized to the source size when the source is a collection, and to 10
        // otherwise.
        Collection rows = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10)));
        Iterator iterator = source.iterator();

        while (iterator.hasNext()) {
            HistoryAndSuggestion item = (HistoryAndSuggestion) iterator.next();
            Object row;
            if (item instanceof HistoryAndSuggestion.SuggestionItem) {
                row = new SearchRowUi.Suggestion(((HistoryAndSuggestion.SuggestionItem) item).getSuggestion());
            } else {
                if (!(item instanceof HistoryAndSuggestion.HistoryItem)) {
                    throw new NoWhenBranchMatchedException();
                }

                row = new SearchRowUi.History(((HistoryAndSuggestion.HistoryItem) item).getSearchedHistory().getTitle());
            }

            rows.add(row);
        }

        return (List) rows;
    }

    public SearchRowsStore() {
    }
}
