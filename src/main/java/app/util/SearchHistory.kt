/*
 * Shows recent searches as a titled, collapsible grid of cards with a confirmed clear action, and
 * provides locale-aware string lookup plus small argument checks. SearchHistory shows two cards
 * when collapsed, and every card when expanded or while the clear dialog is open. The clear link
 * appears only when expanded. expanded and confirmClear are local remembered state that is reset
 * when history empties or the composable leaves composition. localizedString resolves strings
 * through a one-entry cache of a locale-specific context keyed by language tag.
 */
package app.util

import android.app.AlertDialog
import android.content.res.Configuration
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.analytics.LanguageManager
import app.home2.AppColors
import app.mediaserver.ui.TextSizes
import app.search.MediaComponents
import com.melrelio.app.AppGlobal
import com.melrelio.app.R

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun SearchHistory(
    history: List<String>,
    onSelect: (String) -> Unit,
    onRemove: (String) -> Unit,
    onClear: () -> Unit,
) {
    // Nothing renders for an empty list.
    if (history.isEmpty()) return

    val colors = MediaComponents.historyColors()
    val context = LocalContext.current
    var confirmClear by remember { mutableStateOf(false) }
    var expanded by remember { mutableStateOf(false) }
    // Keyed on emptiness, so it re-runs only when history switches between empty and non-empty,
    // and it clears both flags when the list is empty.
    LaunchedEffect(history.isEmpty()) {
        if (history.isEmpty()) {
            expanded = false
            confirmClear = false
        }
    }
    DisposableEffect(Unit) {
        onDispose {
            expanded = false
            confirmClear = false
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth().animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MediaComponents.text(
                text = stringResource(R.string.search_recent_title),
                color = colors.primaryText,
                fontSize = TextSizes.textSize16,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f),
            )
            if (expanded) {
                // These strings are read during composition because stringResource cannot be
                // called from the click lambda or the dialog callbacks.
                val clearTitle = stringResource(R.string.search_recent_clear_title)
                val clearLabel = stringResource(R.string.search_recent_clear_confirmation)
                val cancelLabel = stringResource(R.string.cancel)
                MediaComponents.text(
                    text = clearLabel,
                    color = colors.actionText,
                    fontSize = TextSizes.textSize14,
                    fontWeight = FontWeight.Medium,
                    modifier =
                        Modifier
                            .clickable {
                                // Ask before wiping the whole history.
                                confirmClear = true
                                // While the dialog is up, confirmClear keeps the full list and
                                // summary visible. The dismiss listener resets it on any
                                // dismissal: confirm, cancel or tapping outside.
                                AlertDialog
                                    .Builder(context)
                                    .setTitle(clearTitle)
                                    .setPositiveButton(clearLabel) { _, _ ->
                                        onClear()
                                        // Collapses after clearing, so refilled history starts in
                                        // the two-card view.
                                        expanded = false
                                    }.setNegativeButton(cancelLabel, null)
                                    .setOnDismissListener { confirmClear = false }
                                    .show()
                            }.padding(horizontal = 8.dp),
                )
            }
            MediaComponents.text(
                text =
                    stringResource(
                        if (expanded) {
                            R.string.search_recent_less
                        } else {
                            R.string.search_recent_more
                        },
                    ),
                color = if (expanded) colors.activeText else colors.secondaryText,
                fontSize = TextSizes.textSize14,
                fontWeight = FontWeight.Medium,
                modifier =
                    Modifier
                        .clickable {
                            expanded = !expanded
                        }.padding(start = 8.dp),
            )
        }
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            // Two cards per row: the 8.dp gap between them is subtracted before halving, so 328.dp
            // of width gives 160.dp cards.
            val itemWidth = (maxWidth - 8.dp) / 2
            // When collapsed, history.take(2) fills a single row; when expanded or confirming, all
            // items are listed.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                (if (expanded || confirmClear) history else history.take(2)).forEach { item ->
                    SearchQueryCard(
                        item = item,
                        colors = colors,
                        onRemove = { onRemove(item) },
                        onSelect = { onSelect(item) },
                        modifier = Modifier.width(itemWidth),
                    )
                }
            }
        }
        // Shown only alongside the full list, with history.size passed as the format argument for
        // the total.
        if (expanded || confirmClear) {
            MediaComponents.text(
                text =
                    stringResource(
                        R.string.search_recent_summary,
                        history.size,
                    ),
                color = colors.secondaryText,
                fontSize = TextSizes.textSize12,
                modifier = Modifier.padding(horizontal = 4.dp),
            )
        }
    }
}

// The one cached pair of language tag and the context made for it.
/** One recent query: tapping the card searches it again, the trailing cross removes it. */
@Composable
private fun SearchQueryCard(
    item: String,
    colors: AppColors,
    onRemove: () -> Unit,
    onSelect: () -> Unit,
    modifier: Modifier,
) {
    Row(
        modifier = modifier
            .background(colors.cardBackground, RoundedCornerShape(12.dp))
            .clickable(onClick = onSelect)
            .padding(start = 12.dp, end = 8.dp, top = 10.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        MediaComponents.text(
            text = item,
            fontSize = TextSizes.textSize14,
            color = colors.primaryText,
            modifier = Modifier.weight(1f),
            maxLines = 1,
        )
        MediaComponents.icon(
            size = 14.dp,
            iconRes = R.drawable.ic_close,
            tint = colors.secondaryText,
            modifier = Modifier.clickable(onClick = onRemove).padding(4.dp),
        )
    }
}

private var localizedContextCache: Pair<String, android.content.Context>? = null

/** localizedString under the name its callers use. */
object SearchHistory {
    @JvmStatic
    fun getLocalizedString(id: Int, vararg args: Any): String = localizedString(id, *args)
}

/**
 * Resolves a string in the app's selected locale, reusing the cached localized
 * context while the language tag stays the same.
 */
fun localizedString(
    id: Int,
    vararg args: Any,
): String {
    // Reads the currently selected locale on each call, so a language change takes effect on the
    // next lookup.
    val context = AppGlobal.instance
    val locale = LanguageManager.getLocale(context)
    val tag = locale.toLanguageTag()
    // The cache holds a single tag-to-context pair. The same tag reuses the stored context, while
    // a new tag builds a configuration context with that locale and replaces the pair.
    val localizedContext =
        localizedContextCache?.takeIf { it.first == tag }?.second
            ?: context
                .createConfigurationContext(
                    Configuration(context.resources.configuration).apply { setLocale(locale) },
                ).also { localizedContextCache = tag to it }
    // With no args, plain getString is used, so no format arguments are applied to the text.
    return if (args.isEmpty()) {
        localizedContext.getString(id)
    } else {
        localizedContext.getString(id, *args)
    }
}

fun checkArgument(
    message: String,
    condition: Boolean,
) {
    // A true condition does nothing; a false one throws IllegalArgumentException carrying the
    // message.
    if (!condition) throw IllegalArgumentException(message)
}

fun checkArgumentNonnegative(value: Int) {
    // Zero passes; only negative values throw, and the exception has no message.
    if (value < 0) throw IllegalArgumentException()
}

fun checkNotNull(
    value: Any?,
    message: String,
) {
    // Returns Unit with no contract, so callers get no non-null smart cast from it; a null value
    // throws NullPointerException with the message.
    if (value == null) throw NullPointerException(message)
}
