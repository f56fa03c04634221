package app.mediasource.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.plex.PlexApiClient

internal class ServerTabContent(
    val source: PlexApiClient?,
    val onBack: (Any?) -> Unit,
    val showHeader: Boolean,
    val selectedTab: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // The two branches are separate groups. Switching tabs replaces the other branch's content
        // instead of reusing its slots.
        if (selectedTab.value == "plex") {
            LoginScreen(source!!, onBack)
        } else {
            // Every tab other than "plex" shares this form, which is told the tab name.
            ServerFormFields.ServerForm(
                showHeader = showHeader,
                tab = selectedTab.value,
            )
        }
    }
}
