/*
 * Wraps FrequentsDao for the frequent-sites table. Reads, counts and deletes move onto
 * Dispatchers.IO with withContext and return the DAO's result unchanged. Insert and update call
 * the DAO directly on whatever dispatcher the caller uses.
 */
package com.example.ornet.domain.repo.local

import com.example.ornet.data.local.frequents.FrequentEntity
import com.example.ornet.data.local.frequents.FrequentsDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FrequentRepository(private val frequentsDao: FrequentsDao) {

    suspend fun deleteAllFrequentSites() {
        withContext(Dispatchers.IO) {
            frequentsDao.deleteAllFrequentSites()
        }
    }

    suspend fun deleteFrequent(url: String) {
        withContext(Dispatchers.IO) {
            frequentsDao.deleteFrequentSite(url)
        }
    }

    suspend fun getAllFrequentSites(): List<FrequentEntity> {
        return withContext(Dispatchers.IO) {
            frequentsDao.getAllFrequentSites()
        }
    }

    suspend fun getFrequentSites(): List<FrequentEntity> {
        return withContext(Dispatchers.IO) {
            frequentsDao.getFrequentSites()
        }
    }

    // get frequent sites for tablets
    suspend fun getFrequentSitesForTablets(): List<FrequentEntity> {
        return withContext(Dispatchers.IO) {
            frequentsDao.getFrequentSitesForTablets()
        }
    }

    suspend fun getFrequentSitesSize(): Int {
        return withContext(Dispatchers.IO) {
            frequentsDao.getAllFrequentSitesSize()
        }
    }


    /**
     * Despite its name, this writes a FrequentEntity through the frequents DAO. It has no
     * withContext, so it runs on the caller's dispatcher.
     */
    suspend fun insertSuggestion(suggestion: FrequentEntity) {
        frequentsDao.insertFrequentSite(suggestion)
    }

    /**
     * Passes id and url to the DAO's updateFrequentSite, again without switching dispatcher.
     */
    suspend fun updateSuggestion(id: Int, url: String) {
        frequentsDao.updateFrequentSite(id, url)
    }

}
