/*
 * Builds a colon-joined key from an action's id, active and enabled values.
 */
package app.mediadetail

import kotlin.jvm.functions.Function1

class EpisodeKeyFunction : Function1<HeroAction, String> {
    override fun invoke(action: HeroAction): String {
        return "${action.id}:${action.active}:${action.enabled}"
    }
}
