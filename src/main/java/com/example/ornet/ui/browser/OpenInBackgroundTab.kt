/*
 * Creates a stored tab entry for the URL and title without building a session.
 */
package com.example.ornet.ui.browser

suspend fun GeckoBrowserViewModel.openInBackgroundTab(url: String, title: String) {
    tabsRepository.createNewTabEntity(url, true, title, false)
}
