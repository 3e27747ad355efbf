/*
 * Clears every private and normal tab, then asks for a new tab.
 */
package com.example.ornet.ui.splash

internal suspend fun SplashViewModel.runDeleteAllTabs() {
    tabsRepository.deleteAllPrivateAndNormalTabs()
    tabsRepository.createNormalTabButPrivateOnCondition()
}
