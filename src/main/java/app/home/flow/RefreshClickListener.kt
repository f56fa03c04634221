/*
 * Click listener that resets loading state and slides the home swipe layout fully open.
 */
package app.home.flow

import android.view.View
import com.melrelio.app.ui.home.rec.HomeFragment

internal class RefreshClickListener(
    private val fragment: HomeFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.clearLoading()
        val swipeLayout = fragment.binding!!.homeSwipeLayout
        // Cancels a pending hide so it cannot close the pane that is about to open.
        swipeLayout.removeCallbacks(swipeLayout.hideRunnable)
        swipeLayout.paneMountedState.value = true
        swipeLayout.settle(0f, open = true)
    }
}
