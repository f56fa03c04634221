package app.feed

import app.animation.ItemList
import app.animation.ListItemModel
import app.animation.OpenAdditionAction
import app.animation.PlayMediaAction
import app.intent.RouterFunction
import app.server.AddMediaServerAction
import com.melrelio.app.ui.player.DeferredAction
import com.melrelio.app.ui.player.OpenLibraryAction
import com.melrelio.app.ui.player.PlayerActionFunction

// Callbacks of the home panorama screen.
class PanoramaActions(
    val openSources: PlayerActionFunction,
    val openFavorites: EmptyState,
    val openDiscover: ErrorState,
    val openChart: IndexHolder,
    val addMediaServer: AddMediaServerAction,
    val addCloud: DeferredAction,
    val openCatalog: ListItemModel,
    val openMedia: ItemList,
    val playMedia: PlayMediaAction,
    val openAddition: OpenAdditionAction,
    val openLibrary: OpenLibraryAction,
    val openLibraryItem: RouterFunction,
    val onTopArtwork: LoadedState
)
