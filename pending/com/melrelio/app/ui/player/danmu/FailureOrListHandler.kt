/*
 * Runs one of four unrelated actions chosen by kind, using the payload fixed at construction and
 * the argument given to each call. Kind 0 turns a danmu UI state into its failed form, and kind 1
 * shows a media list on the favorites screen. Kind 2 forwards an IME action to the text field
 * state, and any other kind copies focus into the boolean state. Kinds 0 and 2 return a value,
 * while kind 1 and the default return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.melrelio.app.ui.player.danmu

import android.view.View

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.ImeAction

import com.melrelio.app.ui.home.favorites.FavoritesFragment

/**
 * kind fixes the payload and argument types: 0 DanmuProviderException, 1 FavoritesFragment, 2
 * LegacyTextFieldState, anything else MutableState<Boolean>; a mismatch throws ClassCastException.
 */
class FailureOrListHandler(val kind: Int, val payload: Any?) : (Any?) -> Any? {
    /**
     * The state is disabled and all match data is cleared. The error text is the exception's
     * message, which may be null.
     */
    private fun markFailed(state: DanmuUiState) = state.copy(
        isEnabled = false,
        loadState = DanmuLoadState.FAILED,
        comments = emptyList(),
        matchedTitle = null,
        matchCandidates = emptyList(),
        selectedMatchEpisodeId = null,
        errorMessage = (payload as DanmuProviderException).message
    )
    private fun showMedia(media: List<MediaEntity>) {
        val owner = payload as FavoritesFragment
        owner.mediaAdapter.submitList(media)
        // Exactly one of the empty view and the list is visible, so an empty list hides the
        // recycler view.
        if (media.isEmpty()) {
            owner.binding.emptyView.visibility = View.VISIBLE
            owner.binding.recyclerView.visibility = View.GONE
        } else {
            owner.binding.emptyView.visibility = View.GONE
            owner.binding.recyclerView.visibility = View.VISIBLE
        }
    }
    private fun performImeAction(action: ImeAction) = (payload as LegacyTextFieldState).onImeActionPerformed.invoke(action)
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return markFailed(p1 as DanmuUiState)
            1 -> return showMedia(p1 as List<MediaEntity>)
            2 -> return performImeAction(p1 as ImeAction)
            else -> {
                val focusState = p1 as FocusState
                (payload as MutableState<Boolean>).value = focusState.isFocused
                return Unit
            }
        }
    }
}
