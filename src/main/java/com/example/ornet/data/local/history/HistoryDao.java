/*
 * Declares history operations: getAllHistory blocks on the calling thread, and the rest are
 * coroutine methods, with counts resolving to Integer and deletions targeting one id, everything
 * older than a timestamp, or all rows.
 */
package com.example.ornet.data.local.history;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface HistoryDao {
    List<HistoryEntity> getAllHistory();

    /**
     * Takes the row's long id, not the entity.
     */
    Object deleteSelectedHistory(long historyId, Continuation<? super Unit> continuation);

    Object insertHistory(HistoryEntity historyEntity, Continuation<? super Unit> continuation);

    Object getHistoryCount(Continuation<? super Integer> continuation);

    Object deleteAllHistory(Continuation<? super Unit> continuation);

    Object deleteHistoryOlderThan(long beforeTimestamp, Continuation<? super Unit> continuation);

    /**
     * Counts rows strictly before fromTimestamp, the rows deleteHistoryOlderThan removes.
     */
    Object getHistoryCountByTimeRange(long fromTimestamp, Continuation<? super Integer> continuation);
}
