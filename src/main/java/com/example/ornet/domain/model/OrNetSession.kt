/*
 * Holds the per-tab state for one GeckoSession: its URLs, titles, view states and navigation
 * flags. updateNavigation takes a Gecko history list and stores it with its current index. It then
 * derives the previous entry and the back and forward flags from that list, so those values change
 * only when it is called. shareUrl and setShareUrl both read and write currentUrl; there is no
 * separate field for them.
 */
package com.example.ornet.domain.model

import com.example.ornet.ui.browser.GeckoBrowserViewModel
import com.example.ornet.ui.browsertab.enums.SearchViewState
import org.mozilla.geckoview.GeckoSession

class OrNetSession(val sessionId:String, val geckoSession:GeckoSession, var skipHome:Boolean=false, var canShareUrl:Boolean=false, var currentUrl: String?=null, var currentTitle: String?=null, var previousTitle: String?=null, var previousUrl: String?=null, var browserViewState: GeckoBrowserViewModel.BrowserState?=null, var searchViewState: SearchViewState?=null, var sessionIdViaReflection:String="", var shouldReload:Boolean=false, var urlIsHandedOverToGecko:Boolean=false, var lastProgress:Int=0) {

    var canGoBack: Boolean = false
    var canGoForward: Boolean = false
    /**
     * Stays -1 until updateNavigation stores the index of a real history list.
     */
    var currentHistoryIndex = -1
    var historyList: GeckoSession.HistoryDelegate.HistoryList? = null
    /**
     * Set to true only by updateNavigation, and this class never sets it back to false.
     */
    var canShowWebContent = false
    var isDesktopMode = false
    var openerTabId: String? = null
    val shareUrl: String?
        get() = currentUrl

    fun setShareUrl(url: String) {
        currentUrl = url
    }

    fun closeSession() {
        geckoSession.close()
    }

    fun doNotHaveHistory(): Boolean {
        // A null list, as before the first updateNavigation call, counts as having no history.
        return (historyList?.size ?: 0) == 0
    }

    fun setCanShareUrl(){
        // True only when skipHome is set and a URL is known, so call this again after either one
        // changes.
        canShareUrl=skipHome&&currentUrl != null
    }

    private fun fetchPreviousTitle(historyList: GeckoSession.HistoryDelegate.HistoryList) {
        // At index 0 or 1 the current entry itself is taken, and index 3 gives entry 2. Any
        // exception leaves the old title and URL as they were.
        try {
            previousTitle = if (historyList.currentIndex > 1)
                historyList.get(historyList.currentIndex - 1).title
            else
                historyList.get(historyList.currentIndex).title

            previousUrl = if (historyList.currentIndex > 1)
                historyList.get(historyList.currentIndex - 1).uri
            else
                historyList.get(historyList.currentIndex).uri

        } catch (_: Exception) {
        }
    }

    private fun setCanGoBack(historyList: GeckoSession.HistoryDelegate.HistoryList) {
        // An empty list leaves canGoBack unchanged. Index 0 turns back off, and any higher index
        // turns it on.
        if (!historyList.isEmpty()) {
            currentHistoryIndex = historyList.currentIndex
            println("tipu sultan pitbul history index auto change $currentHistoryIndex ")
            if (historyList.currentIndex == 0) {
                canGoBack = false
            } else if (historyList.currentIndex > 0) {
                canGoBack = true
            }
        }
    }

    private fun setCanGoForward(historyList: GeckoSession.HistoryDelegate.HistoryList) {
        if (!historyList.isEmpty()) {
            // With a size of 3, index 2 turns forward off, while index 0 or 1 turns it on.
            if (historyList.currentIndex == historyList.size - 1) {
                canGoForward = false
            } else if (historyList.currentIndex < historyList.size - 1) {
                canGoForward = true
            }
        }
    }

    fun updateNavigation(historyList: GeckoSession.HistoryDelegate.HistoryList) {
        this.historyList = historyList
        currentHistoryIndex = historyList.currentIndex
        if (!historyList.isEmpty()) {
            // Web content can be shown once the history holds any page other than an about: page
            for (item in historyList) {
                if (!item.uri.startsWith("about:")) {
                    canShowWebContent = true
                    break
                }
            }
        }
        // These helpers run after the list and index are stored, and each one reads the list
        // passed in.
        fetchPreviousTitle(historyList)
        setCanGoBack(historyList)
        setCanGoForward(historyList)
    }
}
