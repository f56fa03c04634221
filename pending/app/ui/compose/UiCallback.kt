/*
 * The behaviour depends on kind: kind 0 copies focus into a Boolean state, kind 1 sets the
 * featured title only on true, and other kinds look up a source for a host name.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import app.home.ContentCategory
import app.home.DialogTitleComposable
import app.tmdb.TmdbDohResolver
import java.util.Locale

/** 焦点状态、精选标题与按主机名查询 DNS 源的回调。 */
class UiCallback(val kind: Int, val target: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val state = arg as FocusState
                (target as MutableState<Boolean>).value = state.isFocused
                return Unit
            }
            1 -> {
                if (arg as Boolean) {
                    (target as MutableState<String>).value = DialogTitleComposable.titleFor(ContentCategory.FEATURED)
                }
                return Unit
            }
            else -> {
                val host = arg as String
                val resolver = target as TmdbDohResolver
                // Hosts are lowercased with Locale.ROOT so lookups ignore case and locale. Unknown
                // hosts fall back to a fixed default source name.
                return resolver.sourceByHost[host.lowercase(Locale.ROOT)] ?: "alidns"
            }
        }
    }
}
