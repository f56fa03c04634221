/*
 * Function object that always returns the home fragment it was built with.
 */
package app.home.flow

import com.melrelio.app.ui.home.rec.HomeFragment

internal class HomeFragmentProvider(
    private val fragment: HomeFragment,
) : () -> HomeFragment {
    override fun invoke(): HomeFragment = fragment
}
