/*
 * Serves two unrelated callbacks for one host. Window insets set a scrim's bottom margin from tab
 * bar metrics, and pull-to-refresh reloads media. The host is cast to a different type in each
 * callback, so an instance only works for the callback whose type matches its host.
 */
package app.backdrop2

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melrelio.app.ui.home.HomeTabBar
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import com.melrelio.app.utils.HMLog

class InsetsAndRefreshListener(private val host: KeyEvent.Callback) :
    OnApplyWindowInsetsListener,
    SwipeRefreshLayout.OnRefreshListener {

    override fun onApplyWindowInsets(scrim: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val navigationBottom =
            windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val margin = scrim.layoutParams as ViewGroup.MarginLayoutParams
        val tabBar = host as HomeTabBar
        // Example: a navigation bar of 48, bottomGap 16 and bottomPadding 24 give a margin of 40.
        // The floor at zero keeps a large padding from making the margin negative.
        margin.bottomMargin = maxOf(0, navigationBottom + tabBar.bottomGap - tabBar.bottomPadding)
        // Reassigning layoutParams requests a new layout, so the changed margin takes effect.
        scrim.layoutParams = margin
        // The insets are returned unconsumed, so other listeners and children still see them.
        return windowInsets
    }

    override fun onRefresh() {
        val activity = host as MediaVideoListActivity
        HMLog.d("MediaVideoListViewModel", "Refreshing media")
        activity.viewModel.loadMedia(true)
    }
}
