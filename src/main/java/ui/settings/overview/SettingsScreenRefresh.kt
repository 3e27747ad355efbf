/*
 * A suspend function, so it runs only inside a coroutine, and it delegates to the view model.
 */
package ui.settings.overview

internal suspend fun refreshSettings(viewModel: SettingsViewModel) {
  viewModel.refresh()
}
