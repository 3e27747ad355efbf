/*
 * Declares the frequent-sites operations, mixing coroutine methods for insert and update with
 * plain blocking calls for reads, counting and deletes, which run on the calling thread.
 */
package com.example.ornet.data.local.frequents;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public abstract class FrequentsDao {
    public static final int $stable = 8;

    public abstract Object insertFrequentSite(FrequentEntity frequentEntity, Continuation<? super Unit> continuation);

    @NotNull
    public abstract List<FrequentEntity> getFrequentSites();

    @NotNull
    public abstract List<FrequentEntity> getFrequentSitesForTablets();

    /**
     * Takes the frequency value together with the url it applies to.
     */
    public abstract Object updateFrequentSite(int frequency, String url, Continuation<? super Unit> continuation);

    public abstract List<FrequentEntity> getAllFrequentSites();

    public abstract void deleteAllFrequentSites();

    public abstract int getAllFrequentSitesSize();

    public abstract void deleteFrequentSite(String url);
}
