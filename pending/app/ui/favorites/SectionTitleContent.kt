package app.ui.favorites

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.TextKt

import app.res.FeedbackUtils
import app.ui.widget.InfoPanel
import com.melrelio.app.R

/**
 * Kind 0 is the grid header panel. Any other kind is the small caption above the source list. The
 * scope argument must match the kind, or the cast fails.
 */
internal class SectionTitleContent(private val kind: Int) :
    kotlin.jvm.functions.Function3<Any, Composer, Int, Unit> {
    override fun invoke(p1: Any, p2: Composer, p3: Int) {
        when (kind) {
            0 -> {
                val itemScope = p1 as LazyGridItemScopeImpl
                val composer = p2 as ComposerImpl
                val changed = p3
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    InfoPanel(
                        FeedbackUtils.getLocalizedString(R.string.settings_filter_playlists),
                        FeedbackUtils.getLocalizedString(R.string.actor_all_works),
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
                    // Text and colour are resolved inside the composition from resources. The
                    // caption is 12sp with 4dp start and 8dp top padding.
                    val text = StringResources_androidKt.stringResource(R.string.category_sources, composer)
                    val color = ColorResources_androidKt.colorResource(R.color.photo_text_tertiary, composer)
                    val fontSize = 12.sp
                    TextKt.Text__4IGK_g(
                        text,
                        Modifier.padding(start = 4.dp, top = 8.dp),
                        color,
                        fontSize,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3072,
                        0,
                        131056
                    )
                } else composer.skipToGroupEnd()
            }
        }
    }
}
