package app.ui.favorites

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.res.StringResources_androidKt

import app.res.FeedbackUtils
import app.ui.shared.IndexedFunction2
import app.ui.widget.InfoPanel
import com.melrelio.app.R

/**
 * Kind 0 is the grid empty-state panel. Any other kind is the list "no results" row. The scope
 * argument must match the kind, or the cast fails.
 */
internal class EmptyStateContent(private val kind: Int) :
    kotlin.jvm.functions.Function3<Any, Composer, Int, Unit> {
    override fun invoke(p1: Any, p2: Composer, p3: Int) {
        when (kind) {
            0 -> {
                val itemScope = p1 as LazyGridItemScopeImpl
                val composer = p2 as ComposerImpl
                val changed = p3
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Strings are read through FeedbackUtils rather than stringResource here, so
                    // the lookup is not tied to this composition.
                    InfoPanel(
                        FeedbackUtils.getLocalizedString(R.string.media_centre_empty_message),
                        FeedbackUtils.getLocalizedString(R.string.recommended_description),
                        null,
                        null,
                        composer,
                        0,
                        12
                    )
                } else composer.skipToGroupEnd()
            }
            else -> {
                val itemScope = p1 as LazyItemScopeImpl
                val composer = p2 as ComposerImpl
                val changed = p3
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Unlike the grid branch, this text is resolved with stringResource inside the
                    // composition.
                    IndexedFunction2.MessageRow(
                        StringResources_androidKt.stringResource(R.string.no_results, composer),
                        true,
                        true,
                        composer,
                        432,
                        0
                    )
                } else composer.skipToGroupEnd()
            }
        }
    }
}
