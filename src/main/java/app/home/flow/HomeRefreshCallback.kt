/*
 * Adapts the home fragment's library opening to a plain no-argument callback.
 */
package app.home.flow

import com.melrelio.app.ui.home.rec.HomeFragment

class HomeRefreshCallback(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.openLibrary()
    }
}
