/*
 * Composes the TV home landing sheet and hands it to HomeScreen with a banner. It has three
 * sections: one add row per media-server entry in SourceCatalog, a cloud-storage row and a
 * play-URL row. Click handlers are created inside remember, so recomposition keeps the same
 * instances. A local boolean state is passed to the play-URL row, and while that state is true a
 * URL dialog is composed as well.
 */
package app.home.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.sources.ItemKind
import app.sources.LandingRow
import app.sources.LandingSection
import app.sources.LogoWatermark
import app.sources.SourceCatalog
import app.sources.SourceLandingBanner
import app.ui.widget.HomeScreen
import com.melrelio.app.R
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.player.DeferredLaunchAction
import com.melrelio.app.ui.player.PlayerMenuAction
import com.melrelio.app.ui.player.PlayerMultiAction

@Composable
fun HomeSheetContent(fragment: HomeFragment) {
    // Kept across recompositions. Only the play-URL row action and the dialog's dismiss action get
    // this state.
    val showPlayUrlDialog = remember { mutableStateOf(false) }

    val sections = listOf(
        LandingSection(
            id = "mediaServers",
            title = stringResource(R.string.tv_home_media_server_title),
            rows = SourceCatalog.mediaServerSources.map { spec ->
                LandingRow(
                    id = spec.type,
                    iconRes = spec.iconRes,
                    title = stringResource(spec.nameRes),
                    accessory = ItemKind.ADD,
                    onClick = remember(fragment, spec) { DeferredLaunchAction(fragment, spec, 1) },
                )
            },
        ),
        LandingSection(
            id = "cloudStorage",
            title = stringResource(R.string.tv_home_cloud_section),
            rows = listOf(
                LandingRow(
                    id = "cloudStorage",
                    iconRes = R.drawable.cloud_storage,
                    title = stringResource(R.string.tv_home_cloud_section),
                    subtitle = stringResource(R.string.tv_home_pending_subtitle),
                    accessory = ItemKind.DISCLOSURE,
                    onClick = remember(fragment) { PlayerMenuAction(fragment, 1) },
                ),
            ),
        ),
        LandingSection(
            id = "directPlay",
            title = stringResource(R.string.tv_home_player_section),
            rows = listOf(
                LandingRow(
                    id = "playURL",
                    iconRes = R.drawable.play_pause,
                    title = stringResource(R.string.tv_home_play_url),
                    accessory = ItemKind.DISCLOSURE,
                    onClick = remember { PlayerMultiAction(2, showPlayUrlDialog) },
                ),
            ),
        ),
    )

    HomeScreen(
        banner = SourceLandingBanner(
            title = stringResource(R.string.tv_home_source_title),
            message = stringResource(R.string.tv_home_source_message),
            artwork = LogoWatermark,
        ),
        sections = sections,
        dialog = null,
        onBackClick = remember(fragment) { DeferredAction(0, fragment) },
    )
    if (showPlayUrlDialog.value) {
        // MediaActionHandler variant 0 opens PlayerActivity with the entered string as the URL,
        // the name and the title.
        showPlayUrlDialog(
            dismiss = remember { AuthUtils(showPlayUrlDialog) },
            play = remember(fragment) { MediaActionHandler(0, fragment) },
        )
    }
}
