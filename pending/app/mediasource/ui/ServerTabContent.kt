package app.mediasource.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import app.plex.PlexApiClient

internal class ServerTabContent(
    val source: PlexApiClient?,
    val onBack: (Any?) -> Unit,
    val showHeader: Boolean,
    val selectedTab: MutableState<String>,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        flags: Int,
    ) {
        // When the composer reports nothing to redo, skip to the group end so the previous output
        // is kept.
        if (!composer.shouldExecute(
                flags and 0b0001,
                flags and 0b0011 != 0b0010,
            )
        ) {
            composer.skipToGroupEnd()
            return
        }
        // The two branches use separate replace-group keys. Switching tabs replaces the other
        // branch's content instead of reusing its slots.
        if (selectedTab.value == "plex") {
            composer.startReplaceGroup(55452892)
            LoginScreen(
                dataSource = source,
                onBack = onBack,
                composer = composer,
                flags = 0,
            )
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(55560276)
            // Every tab other than "plex" shares this form, which is told the tab name.
            ServerFormFields.ServerForm(
                showHeader = showHeader,
                tab = selectedTab.value,
                composer = composer,
                flags = 0,
            )
            composer.endReplaceGroup()
        }
    }
}
