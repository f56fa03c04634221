/*
 * Kind 0 puts the captured comment list into the state, and any other kind shows or hides the
 * favorites progress bar.
 */
package com.melrelio.app.ui.player.danmu

import android.view.View

import com.melrelio.app.ui.home.favorites.FavoritesFragment

class ListOrRefreshHandler(val kind: Int, val payload: Any?) : (Any?) -> Any? {
    private fun replaceComments(state: DanmuUiState) = state.copy(comments = payload as List<CommentEntity>)
    private fun showLoading(loading: Boolean) {
        val owner = payload as FavoritesFragment
        owner.binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        // The swipe-refresh spinner is stopped only when loading ends and is never started here.
        if (!loading) {
            owner.binding.swipeRefreshLayout.isRefreshing = false
        }
    }
    override fun invoke(p1: Any?): Any? {
        return if (kind == 0) replaceComments(p1 as DanmuUiState) else showLoading(p1 as Boolean)
    }
}
