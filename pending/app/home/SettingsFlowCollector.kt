/*
 * Passes every settings change event to the view model's collector and never returns normally.
 */
package app.home

import settings.SettingsEvents

suspend fun collectSettingsUpdates(viewModel: HomePanoramaViewModel): Nothing =
    SettingsEvents.changes.collect(SettingsUpdateCollector(viewModel))
