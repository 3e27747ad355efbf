/*
 * Declares suggestion operations: inserts and updates are coroutine methods, deletes and the query
 * lookup block on the calling thread, and getSuggestionsLiveData gives observers a changing list.
 */
package com.example.ornet.data.local.suggestion;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class SuggestionDao {
    public static final int $stable = 8;

    public abstract Object insertSuggestionSite(SuggestionEntity suggestionEntity, Continuation<? super Unit> continuation);

    public abstract List<SuggestionEntity> getSuggestions(String query);

    public abstract LiveData<List<SuggestionEntity>> getSuggestionsLiveData();

    public abstract Object updateSuggestionSite(SuggestionEntity suggestionEntity, Continuation<? super Unit> continuation);

    public abstract void deleteSuggestion(SuggestionEntity suggestionEntity);

    public abstract void deleteAllSuggestions();

    /**
     * Requires an ArrayList, not any List, so callers holding another List type must copy into
     * one.
     */
    public abstract Object insertSuggestionSiteList(ArrayList<SuggestionEntity> suggestionList, Continuation<? super Unit> continuation);
}
