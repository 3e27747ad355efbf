/*
 * Records the url and title a tab now shows, in the store that isPrivate picks.
 */
package com.example.ornet.domain.repo.local

import com.example.ornet.data.local.tabs.PrivateTab

class TabsRepositoryUpdateOpenedPage(
    private val isPrivate: Boolean,
    private val tabId: String,
    private val repository: TabsRepository,
    private val url: String,
    private val title: String
)
{
    // Returns null when the private tab does not exist
    suspend operator fun invoke (): Unit? {
        if (isPrivate) {
            // Private tabs are read, copied with the new url and title, and written back whole,
            // and skipHome is also set to true here.
            return PrivateTab.getTab(tabId)?.let {
                PrivateTab.updateTab(
                    it.copy(
                        url = url,
                        title = title,
                        skipHome = true
                    )
                )

            }
        }
        else{
            repository.tabsDao.updateOpenedPage(
                tabId, url, title
            )

        }
        // The non-private branch always ends here and returns Unit.
        return Unit
    }
}
