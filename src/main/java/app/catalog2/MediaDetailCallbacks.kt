/*
 * One function object whose behaviour is chosen by kind: 0 formats a HeroAction as
 * key:active:enabled, 1 returns a CloudFile's name, any other logs a display name and returns
 * Unit; a wrong argument type fails the cast.
 */
package app.catalog2

import app.browse.model.CloudFile
import com.melrelio.app.utils.HMLog

class MediaDetailCallbacks(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (this.kind) {
            0 -> {
                val action = arg as HeroAction
                return "${action.key}:${action.active}:${action.enabled}"
            }
            1 -> return (arg as CloudFile).name
            else -> {
                HMLog.d("MediaServerContentFragment", "Display name updated: ${arg as String?}")
                return Unit
            }
        }
    }
}
