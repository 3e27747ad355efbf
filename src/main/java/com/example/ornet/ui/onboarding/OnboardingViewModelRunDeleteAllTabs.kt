/*
 * Deletes all private and normal tabs first, then calls createNormalTabButPrivateOnCondition.
 */
package com.example.ornet.ui.onboarding

internal suspend fun OnboardingViewModel.runDeleteAllTabs() {
    tabsRepository.deleteAllPrivateAndNormalTabs()
    tabsRepository.createNormalTabButPrivateOnCondition()
}
