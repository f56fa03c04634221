/*
 * Kind 0 records the argument as read on a CompositionImpl. Other kinds return a preferences copy
 * whose order holds the receiver modules' ids, in list order.
 */
package app.ui.home

import androidx.compose.runtime.CompositionImpl
import app.panorama.HomeModule
import app.panorama.HomePanoramaPreferences

class ModuleLambda(
    val kind: Int,
    val receiver: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (receiver as CompositionImpl).recordReadOf(p1 as Any)
            else -> (p1 as HomePanoramaPreferences).copy(
                order = (receiver as List<HomeModule>).map { module -> module.id },
            )
        }
    }
}
