/*
 * Returns the same captured discovery fragment on every call.
 */
package app.compose2

import com.melrelio.app.ui.home.discover.TVDiscoveryFragment

class TVFragmentProvider(
  private val fragment: TVDiscoveryFragment,
) : Function0<TVDiscoveryFragment> {
  override fun invoke(): TVDiscoveryFragment = fragment
}
