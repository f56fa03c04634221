/*
 * Kind 0 forwards a copy of the held AppearanceState with the new language string to the held
 * callback; other kinds update a filter's media kind.
 */
package app.ui.compose

import com.melrelio.app.ui.actor.MediaKind
import app.mediaserver.ui.FilterChipsController
import app.data.model.AppearanceState

class ValueChangeHandler(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val other = extra
        when (kind) {
            0 -> return (target as (AppearanceState) -> Unit).invoke(
                (other as AppearanceState).copy(language = p1 as String)
            )
            else -> {
                p1 as MediaKind
                // Picking the kind that is already active, held in target, changes nothing, so no
                // filter change is sent.
                if (p1 != target) {
                    val controller = other as FilterChipsController
                    controller.onFilterChange(controller.state.filter.copy(mediaKind = p1))
                }
            }
        }
    }
}
