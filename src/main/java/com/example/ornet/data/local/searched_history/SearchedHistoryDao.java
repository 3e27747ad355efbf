/*
 * Declares searched-history operations; the count, full list and search-term lookup are blocking
 * calls, while insert, deletions and the time-range count are coroutine methods.
 */
package com.example.ornet.data.local.searched_history;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SearchedHistoryDao {
    Object insertSearchedHistory(SearchedHistory searchedHistory, Continuation<? super Unit> continuation);

    /**
     * Blocking counterpart of getSearchedHistoryCountByTimeRange, returning int rather than a
     * Continuation-delivered Integer.
     */
    int getSearchedHistoryCount();

    Object deleteSelectedSearchedHistory(long historyId, Continuation<? super Unit> continuation);

    Object deleteAllSearchedHistory(Continuation<? super Unit> continuation);

    List<SearchedHistory> getAllSearchedHistory();

    Object deleteSearchedHistoryOlderThan(long deleteTime, Continuation<? super Unit> continuation);

    Object getSearchedHistoryCountByTimeRange(long fromTimestamp, Continuation<? super Integer> continuation);

    List<SearchedHistory> getAllQueriedSearchedHistory(String searchTerm);
}
