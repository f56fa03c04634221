/*
 * Provides the Compose building blocks for a server list screen: a count label, a round icon
 * button, a two-option layout toggle, a header row, a selectable card, and the full screen that
 * hosts them. playerScreen keeps two pieces of remembered state, a nullable selected server and a
 * dialog flag, and passes both into AccountLayout. When the server is non-null, a detail sheet
 * appears with actions bound to that server; when the flag is true, an add-server dialog appears.
 * All user actions go to the ServerListCallbacks instance passed in. A suspend wrapper that turns
 * failures into IOException and a single-bit-to-index mapper are also included.
 */
package app.media2

import app.home2.buildColorScheme
import app.home2.drawTintedIcon
import app.home2.pressScaleClickable
import java.io.IOException
import java.util.concurrent.CancellationException
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melrelio.app.R

object PlayerComposables {
    @Composable
    fun showPluralLabel(
        shown: Int,
        inProgress: Int,
        colors: app.home2.AppColors
    ) {
        // An active download count takes priority over the shown count, and any value of 1 or more
        // swaps in a spinner. For example, shown=12 and inProgress=2 renders the spinner and the
        // downloads text in the normal text color; inProgress=0 renders the item count in the
        // muted color. Negative values fall through to the else branch.
        if (inProgress > 0) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                app.ui.compose.LoadingSpinner(size = 12.dp, color = colors.text)
                // The count is passed twice, once to pick the plural form and once as the format
                // argument, so the number appears inside the text.
                BasicText(text = pluralStringResource(id = R.plurals.player_downloads_in_progress_count, count = inProgress, inProgress), style = app.home2.AppTypography.label.copy(color = colors.text), maxLines = 1)
            }
        } else {
            BasicText(text = pluralStringResource(id = R.plurals.server_library_movies_count, count = shown, shown), style = app.home2.AppTypography.label.copy(color = colors.textMuted), maxLines = 1)
        }
    }

    @Composable
    fun iconButton(iconRes: Int, contentDescription: String, colors: app.home2.AppColors, onClick: () -> Unit) {
        // Keyed on contentDescription, so the semantics object is rebuilt only when the
        // description text changes, not on every recomposition.
        val actualCallback = remember(contentDescription) {
            app.render.lambdas.DelegatingSemanticsFunction(1, contentDescription)
        }
        var clickableModifier: Modifier = Modifier
        // Order matters: size comes before clip and background, so the tint fills a 40dp circle.
        // The click modifier is added afterward, so the pressable area is that same clipped box.
        val sizedContainer = clickableModifier.size(40.dp).clip(androidx.compose.foundation.shape.CircleShape).background(colors.outline.copy(alpha = 0.08f))
        clickableModifier = sizedContainer.pressScaleClickable(onClick = onClick)
        Box(modifier = clickableModifier.semantics(false) { actualCallback(this) }, contentAlignment = Alignment.Center) {
            drawTintedIcon(size = 20.dp, iconRes = iconRes, tint = colors.primary)
        }
    }

    @Composable
    fun viewModeToggle(currentMode: app.home.pane.HomeParams, colors: app.home2.AppColors, actualOnChange: com.melrelio.app.ui.player.DanmuOrLayoutHandler) {
        // The shared pill background is clipped to a circle, and the 2dp padding leaves a small
        // rim around the options inside it.
        val container = Modifier.clip(androidx.compose.foundation.shape.CircleShape).background(colors.outline.copy(alpha = 0.07f))
        val layoutContent = container.padding(2.dp)
        Row(modifier = layoutContent, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The two options are listed in a fixed order, so cards always appears left of list.
            for (triple in listOf(
                Triple(app.home.pane.HomeParams.CARDS, R.drawable.ic_layout_cards, R.string.home_layout_cards),
                Triple(app.home.pane.HomeParams.LIST, R.drawable.ic_layout_list, R.string.home_layout_list)
            )) {
                val (modeId, iconResource, labelResource) = triple
                val isSelected = currentMode == modeId
                val itemLabel = stringResource(id = labelResource)
                
                // Only the selected option gets the raised surface chip. The size is put first on
                // the next line, so the chip is drawn at 36 by 28dp.
                var itemContainer: Modifier = if (isSelected) Modifier.shadow(elevation = 3.dp, shape = androidx.compose.foundation.shape.CircleShape).background(colors.surface, androidx.compose.foundation.shape.CircleShape) else Modifier
                itemContainer = Modifier.size(36.dp, 28.dp).then(itemContainer)
                
                // Taps on the option that is already selected do nothing, so actualOnChange fires
                // only when the mode actually switches. isSelected is a key, so the lambda is
                // rebuilt after the selection moves.
                val actualCallback: () -> Unit = remember(isSelected, actualOnChange, modeId) {
                    { if (!isSelected) actualOnChange(modeId) }
                }
                val mutatedClickable = itemContainer.pressScaleClickable(onClick = actualCallback)
                
                // The label and selection state feed the semantics. It is rebuilt when either
                // changes, so accessibility services see the current state.
                val actualCallback1 = remember(itemLabel, isSelected) {
                    app.home.pane.ContentDescriptionSemantics(itemLabel, isSelected)
                }
                Box(modifier = mutatedClickable.semantics(false, actualCallback1), contentAlignment = Alignment.Center) {
                    drawTintedIcon(
                        size = 15.dp,
                        iconRes = iconResource,
                        tint = if (isSelected) colors.primary else colors.textMuted
                    )
                }
            }
        }
    }
    @Composable
    fun playerScreen(state: app.home.pane.HomeSourcePaneState, actions: app.home.pane.ServerListCallbacks) {
        // Dark mode follows the system night bit in the current configuration, so the color scheme
        // is rebuilt when that configuration changes.
        val isDark = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val colors = buildColorScheme(isDark)
        
        // The status bar and navigation bar insets are read once here and passed down, so the
        // layout can pad its top and bottom content itself.
        val safeTopPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        val bottomSafeAreaPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        
        // Null means no server detail is open. Any non-null value causes the detail sheet below to
        // be shown for that server.
        val drawerStateValue = remember { mutableStateOf(null as app.ui.compose.MediaServerCardState?) }
        val selectedText = stringResource(id = R.string.player_card_selected_cd)
        val dialogFlagValue = remember { mutableStateOf(false) }

        val layoutContent = Modifier.fillMaxSize().background(colors.background)

        // AccountLayout returns a function that is invoked with the BoxWithConstraints scope. It
        // receives both state holders, so it can open the detail sheet or the dialog.
        BoxWithConstraints(modifier = layoutContent) {
            app.home.pane.AccountLayout(
                safeTopPadding,
                colors,
                state,
                actions,
                bottomSafeAreaPadding,
                selectedText,
                drawerStateValue,
                dialogFlagValue
            )(this)
        }

        // The value is captured once per composition, so every action below is bound to the same
        // server instance.
        val safeServerContext = drawerStateValue.value
        if (safeServerContext != null) {
            // This has no keys because it depends only on the state holder, which is itself
            // remembered and never replaced.
            val dismissCallback = remember { app.text.StateCallback(3, drawerStateValue) }
            // Each server action is keyed on both actions and the server. Selecting a different
            // server rebuilds the lambdas instead of reusing ones bound to the previous server.
            val openAction: () -> Unit = remember(actions, safeServerContext) {
                app.home.pane.OpenServerDetailAction(actions, safeServerContext) as () -> Unit
            }
            val refreshAction = remember(actions, safeServerContext) {
                app.catalog2.DeferredLaunchAction(1, actions, safeServerContext)
            }
            val appearanceAction: () -> Unit = remember(actions, safeServerContext) {
                { actions.editServerAppearance(safeServerContext) }
            }
            val editAction: () -> Unit = remember(actions, safeServerContext) {
                app.home.pane.EditServerAction(actions, safeServerContext) as () -> Unit
            }
            val deleteAction: () -> Unit = remember(actions, safeServerContext) {
                { actions.deleteServer(safeServerContext) }
            }

            app.ui.compose.ServerDetails(
                server = safeServerContext,
                colors = colors,
                onDismiss = { dismissCallback.invoke() },
                onOpen = openAction,
                onRefresh = refreshAction,
                onAppearance = appearanceAction,
                onEdit = editAction,
                onDelete = deleteAction
            )
        }

        // The dialog stays composed for as long as the flag is true. Clearing the flag removes it
        // on the next recomposition.
        if (dialogFlagValue.value) {
            val dismissAction: () -> Unit = remember { { dialogFlagValue.value = false } }
            // The submit handler receives the flag holder as well as actions, and it is rebuilt
            // only when actions changes.
            val submitAction = remember(actions) {
                app.render.lambdas.DeferredAnimationFunction(2, actions, dialogFlagValue)
            }
            app.ui.compose.AddServerDialog(
                colors = colors,
                onDismiss = dismissAction,
                onAdd = { submitAction(it) }
            )
        }
    }

    
    @Composable
    @JvmName("actionRow")
    fun actionRow(colors: app.home2.AppColors, horizontalPadding: Dp, showsSort: Boolean, actions: app.home.pane.ServerListCallbacks) {
        // The horizontal padding is applied after fillMaxWidth, so it insets the content within
        // the full width instead of shrinking the row.
        val frameModifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = horizontalPadding)
        Row(modifier = frameModifier, horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            val rawText = stringResource(id = R.string.player_raw_label)
            val actualCallback = remember {
                app.home.pane.HeadingSemantics()
            }
            // weight(1f) gives the title all space left after the fixed 40dp buttons, so long
            // titles are cut with an ellipsis rather than pushing the buttons off screen.
            BasicText(
                text = rawText,
                modifier = Modifier.weight(1f).semantics(false, actualCallback),
                style = app.home2.AppTypography.action.copy(color = colors.primary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The sort button appears only when showsSort is true; the close button is always
            // present.
            if (showsSort) {
                iconButton(iconRes = R.drawable.ic_library_header, contentDescription = stringResource(id = R.string.player_sort_cd), colors = colors, onClick = { actions.sort() })
            }
            iconButton(iconRes = R.drawable.ic_row_chevron, contentDescription = stringResource(id = R.string.player_panel_close_cd), colors = colors, onClick = { actions.close() })
        }
    }

    
    @Composable
    fun card(colors: app.home2.AppColors, isSelected: Boolean, title: String, subtitle: @Composable() () -> Unit, trailing: @Composable() () -> Unit, haptic: (() -> Unit)?, onClick: () -> Unit) {
        val clipShape = androidx.compose.foundation.shape.RoundedCornerShape(app.ui.compose.cornerRadius)
        val selectedText = stringResource(id = R.string.player_card_selected_cd)
        var clickableModifier: Modifier = Modifier
        // Width, clip, background and border all use the same rounded shape, so the fill, outline
        // and press area line up at the corners.
        val backgroundModifier = clickableModifier.fillMaxWidth(1.0f).clip(clipShape).background(colors.surface)
        val borderedContainer = backgroundModifier.border(1.dp, colors.outline.copy(alpha = 0.07f), clipShape)
        // haptic is nullable and is passed as the long-click handler, so callers can leave long
        // press unhandled.
        clickableModifier = borderedContainer.pressScaleClickable(onLongClick = haptic, onClick = onClick)
        // The semantics node merges its descendants, so the title, subtitle and trailing content
        // are read as one item together with the selected text.
        val checkboxDescription = remember(title, selectedText, isSelected) {
            app.home.pane.SelectedDescriptionSemantics(title, selectedText, isSelected)
        }
        Row(
            modifier = clickableModifier.semantics(true, checkboxDescription).padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The badge is enabled only for the selected card and wraps the trailing content in a
            // bordered box.
            app.ui.compose.BadgeBox(enabled = isSelected, size = 18.dp, colors = colors) {
                app.home.pane.BorderedBox(colors = colors, content = trailing)()
            }
            // The weighted column takes the remaining width beside the badge, and the subtitle
            // slot is composed under the single-line title.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp), horizontalAlignment = Alignment.Start) {
                BasicText(
                    text = title,
                    style = app.home2.AppTypography.title.copy(color = colors.primary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                subtitle()
            }
        }
    }


    /** Runs [block]; on any failure other than cancellation runs [onFailure], then rethrows it as an [IOException]. */
    suspend fun invokeSuspendSafely(onFailure: suspend () -> Unit, block: suspend () -> Any?): Any? {
        // The block's result is returned unchanged on success.
        try {
            return block()
        } catch (e: Exception) {
            // Cancellation is rethrown before onFailure, so a cancelled coroutine stops without
            // running the failure handler or being wrapped. Throwables that are not Exception
            // subclasses skip this catch entirely.
            if (e is CancellationException) throw e
            onFailure()
            // The original exception is kept as the cause. If onFailure itself throws, that
            // exception propagates instead and this line is never reached.
            throw IOException(e.message, e)
        }
    }

    /** Maps a single-bit type flag (1 to 256) to its bit index. */
    fun indexOf(type1: Int): Int = when (type1) { 1 -> 0; 2 -> 1; 4 -> 2; 8 -> 3; 16 -> 4; 32 -> 5; 64 -> 6; 128 -> 7; 256 -> 8; else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type1") }
}
