// LegacyTextFieldState is internal to Compose foundation.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.melrelio.app.ui.player

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.LegacyTextFieldState
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment

/**
 * Runs one of four unrelated actions on target, chosen by kind; if target is not the type that
 * kind expects, the cast throws ClassCastException.
 */
class GroupItemClick(val kind: Int, val target: Any) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val activity = target as PlayerActivity
                val current = activity.viewModel.qualityMenu.value
                val menu: SelectionMenu
                // A prepared quality menu is used only when it exists and canShow accepts it;
                // otherwise a fallback menu is built from the plain resolution list.
                if (current != null && current.canShow()) {
                    menu = current
                } else {
                    // Without a prepared menu, offer the direct resolutions when there is a choice.
                    val resolutions = activity.viewModel.resolutions.value ?: emptyList()
                    // With zero or one resolution there is no choice to offer, so nothing is
                    // shown.
                    if (resolutions.size < 2) {
                        return Unit
                    }
                    // Each key is "direct|" plus the resolution id, so id 720 gives "direct|720".
                    // The current stream's key is built the same way, so it can match one of these
                    // items.
                    val items = resolutions.map { resolution ->
                        val label = resolution.displayLabel(activity)
                        SelectionMenuItem(
                            key = "direct|" + resolution.id,
                            title = label,
                            summary = label,
                            resolution = resolution
                        )
                    }
                    val selected = activity.viewModel.currentStream?.resolution
                    val selectedKey = if (selected != null) "direct|" + selected.id else null
                    menu = SelectionMenu(selectedKey, items, false)
                }
                // The fallback menu also has to pass canShow before any dialog is touched.
                if (menu.canShow()) {
                    // Any dialog that is already open is dismissed and then replaced in
                    // activeDialog, so only one player dialog is tracked at a time.
                    activity.activeDialog?.dismiss()
                    // The callback gets the original prepared menu, which may be null or
                    // unshowable when the fallback was used.
                    val callback = SelectionMenuCallback(current, activity)
                    val dialog = SelectionMenuDialog(activity, menu, false, callback)
                    activity.activeDialog = dialog
                    activity.showPlayerDialog(
                        dialog,
                        cancelable = true,
                        onShow = PlayerDialogAction(activity, dialog, false)
                    )
                }
                return Unit
            }
            1 -> {
                // When there is no home listener, nothing happens. The listener must be a
                // HomeFragment, and its binding must be non-null, or the call throws.
                val listener = (target as HomePanoramaFragment).homeListener
                if (listener != null) {
                    val fragment = listener as HomeFragment
                    fragment.refresh()
                    val swipeLayout = fragment._binding!!.swipeLayout
                    // Any pending runnable on the swipe layout is dropped before it is marked as
                    // refreshing and its offset is reset to zero.
                    swipeLayout.removeCallbacks(swipeLayout.pendingRunnable)
                    swipeLayout.refreshing.value = true
                    swipeLayout.setOffset(0.0f, true)
                }
                return Unit
            }
            // kind 2 returns the pager's page count. Any other kind returns the text field's
            // layoutResult, which may be null.
            2 -> return (target as PagerState).pageCount
            else -> return (target as LegacyTextFieldState).layoutResult
        }
    }
}
