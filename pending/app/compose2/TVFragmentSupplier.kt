/*
 * Hands back the captured discovery fragment each time it is invoked.
 */
package app.compose2

import com.melrelio.app.ui.home.discover.TVDiscoveryFragment

class TVFragmentSupplier(
  private val fragment: TVDiscoveryFragment,
) : Function0<TVDiscoveryFragment> {
  override fun invoke(): TVDiscoveryFragment = fragment
}
