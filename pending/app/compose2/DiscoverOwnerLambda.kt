/*
 * Hands back the discovery fragment it was built with each time it is invoked.
 */
package app.compose2

import com.melrelio.app.ui.home.discover.TVDiscoveryFragment

class DiscoverOwnerLambda(
    private val fragment: TVDiscoveryFragment,
) : () -> Any {
    override fun invoke(): Any {
        return fragment
    }
}
