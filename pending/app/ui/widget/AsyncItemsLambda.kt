/*
 * Bundles four one-argument callbacks selected by kind, each casting target to the object it
 * needs. Kind 0 installs a focus-enter rule that delegates to a FocusOrDrawAction built around a
 * FocusRequester. Kind 1 opens the app's Play Store listing when its flag is true. Kind 2 removes
 * a continue-watching record in a coroutine. Any other kind hands a float offset and the
 * LazyListState to LazyListState.c.
 */
package app.ui.widget

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.viewModelScope
import com.melrelio.app.ui.home.settings.SettingsFragment
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import app.data.SourceUtils
import app.media.PlaybackRecord
import app.media3.MediaServerContentViewModel
import kotlinx.coroutines.launch

class AsyncItemsLambda(val kind: Int, val target: Any?) : (Any?) -> Any? {
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val properties = p1 as FocusProperties
                val enterAction = FocusOrDrawAction(0, target as FocusRequester)
                // The action's result is cast to FocusRequester, so it must return one for every
                // direction or focus entry throws.
                properties.enter = { direction -> enterAction(direction) as FocusRequester }
                Unit
            }
            1 -> {
                val open = p1 as Boolean
                if (open) {
                    val fragment = target as SettingsFragment
                    val context = fragment.requireContext()
                    val uri = Uri.parse(
                        "https://play.google.com/store/apps/details?id=${fragment.requireContext()
                            .packageName}"
                    )
                    SourceUtils.openExternalLink(context, uri)
                    fragment.settingsViewModel.onActionHandled()
                }
                Unit
            }
            2 -> {
                val record = p1 as PlaybackRecord
                val fragment = target as MediaServerContentFragment
                val viewModel: MediaServerContentViewModel = fragment.viewModel
                // The folder version is read before the launch, so the removal carries the version
                // current when the callback ran, not when the coroutine starts.
                val version = viewModel.folderVersion
                viewModel.viewModelScope.launch {
                    viewModel.removeContinueWatchingItem(record, version)
                }
                Unit
            }
            else -> {
                val offset = p1 as Float
                LazyListState.c(target as LazyListState, offset)
            }
        }
    }
}
