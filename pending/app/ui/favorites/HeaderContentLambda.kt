package app.ui.favorites

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt

import app.res.FeedbackUtils
import app.ui.widget.FileBrowserUiKt
import app.media.FailedSectionInfo
import app.media.FailedSectionsContent
import app.media3.ShelfSummaryContent
import app.ui.widget.InfoPanel
import com.melrelio.app.R
import com.melrelio.app.ui.home.favorites.TVFavoritesFragment

/**
 * Kind 0 needs content to be a TVFavoritesFragment and state a MutableState<String?>. Other kinds
 * need a FailedSectionsContent and a (FailedSectionInfo) -> Unit. Any other types throw
 * ClassCastException.
 */
internal class HeaderContentLambda(
    private val kind: Int,
    private val content: Any,
    private val state: Any,
) : Function3<Any, Composer, Int, Unit> {
    override fun invoke(p1: Any, p2: Composer, p3: Int) {
        when (kind) {
            0 -> {
                val itemScope = p1 as LazyGridItemScopeImpl
                val composer = p2 as ComposerImpl
                val changed = p3
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val headline = FeedbackUtils.getLocalizedString(R.string.detail_favorites)
                    // A null message shows as an empty body, not the text "null".
                    val body = (state as MutableState<String?>).value ?: ""
                    val actionTitle = FeedbackUtils.getLocalizedString(R.string.resume_playback_clear_continue_action)
                    val favoritesFragment = content as TVFavoritesFragment
                    val fragmentChanged = composer.changedInstance(favoritesFragment)
                    var onActionClick = composer.rememberedValue()
                    // The click action is created once per fragment instance. Recompositions with
                    // the same fragment hand the panel the same lambda.
                    if (fragmentChanged || onActionClick === Composer.Empty) {
                        onActionClick = FragmentAction(0, favoritesFragment)
                        composer.updateRememberedValue(onActionClick)
                    }
                    InfoPanel(
                        headline,
                        body,
                        actionTitle,
                        onActionClick as Function0<Unit>,
                        composer,
                        0,
                        0
                    )
                } else composer.skipToGroupEnd()
            }
            else -> {
                val itemScope = p1 as LazyItemScopeImpl
                val composer = p2 as ComposerImpl
                val changed = p3
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The remembered composable lambda keeps the summary content stable across
                    // recompositions of this item.
                    FileBrowserUiKt.focusableContainer(
                        null,
                        ComposableLambdaKt.rememberComposableLambda(
                            -1529366400,
                            ShelfSummaryContent(
                                content as FailedSectionsContent,
                                state as kotlin.jvm.functions.Function1<FailedSectionInfo, Unit>,
                            ),
                            composer,
                        ),
                        composer,
                        48,
                        1,
                    )
                } else composer.skipToGroupEnd()
            }
        }
    }
}
