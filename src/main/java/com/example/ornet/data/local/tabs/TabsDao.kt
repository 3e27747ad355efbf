/*
 * Room data access for the persisted tabs table: inserts and updates, column updates keyed by
 * tabId, and both one-off and observable LiveData reads.
 */
package com.example.ornet.data.local.tabs

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
abstract class TabsDao {

    /**
     * A row whose key already exists is replaced, so inserting an existing tab overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertTab(tab: TabEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateTab(tab: TabEntity)

    @Query("UPDATE tabs SET url = :url, title = :title WHERE tabId = :tabId")
    abstract fun updateOpenedPage(tabId: String, url: String, title: String?)

    @Query("UPDATE tabs SET skipHome = :skipHome WHERE tabId = :tabId")
    abstract fun updateSkipHome(tabId: String, skipHome: Boolean)

    /**
     * The tab with the highest position comes first, and Room sends the list again whenever the
     * tabs table changes.
     */
    @Query("SELECT * FROM tabs ORDER BY position DESC")
    abstract fun liveTabs(): LiveData<List<TabEntity>>

    /**
     * This read is not suspending and runs synchronously on the caller's thread. It returns null
     * when no row has this tabId.
     */
    @Query("SELECT * FROM tabs WHERE tabId = :tabId")
    abstract fun tab(tabId: String): TabEntity?

    @Query("SELECT * FROM tabs WHERE tabId = :tabId")
    abstract fun liveSelectedTAb(tabId: String): LiveData<TabEntity?>

    @Query("SELECT count(*) from tabs ")
    abstract fun tabsCount(): Int

    @Delete
    abstract fun deleteTab(tab: TabEntity)

    @Query("DELETE FROM tabs ")
    abstract fun deleteAllTabs()
}
