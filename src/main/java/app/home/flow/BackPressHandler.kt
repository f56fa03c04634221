/*
 * Back-press callback that starts disabled and, once enabled, closes the home fragment's swipe
 * layout on back.
 */
package app.home.flow

import androidx.activity.OnBackPressedCallback
import com.melrelio.app.ui.home.rec.HomeFragment

internal class BackPressHandler(private val fragment: HomeFragment) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        fragment.binding!!.homeSwipeLayout.close()
    }
}
