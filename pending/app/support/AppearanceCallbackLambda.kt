/*
 * One function type serves two callers, and the target is cast to suit kind. Kind 0 lowercases the
 * host with the root locale so lookups ignore case, and returns alidns for hosts with no mapping.
 */
package app.support

import androidx.collection.MutableScatterSet
import androidx.compose.runtime.snapshots.ReaderKind
import androidx.compose.runtime.snapshots.StateObjectImpl
import app.tmdb.TmdbDohResolver
import java.util.Locale

/** Looks up the DNS provider of a host, or records a state read, selected by [kind]. */
class AppearanceCallbackLambda(
    val kind: Int,
    val target: Any,
) : (Any?) -> Any? {

    override fun invoke(argument: Any?): Any? = when (kind) {
        0 -> {
            val host = argument as String
            val resolver = target as TmdbDohResolver
            val hostMap = resolver.sourceByHost
            val key = host.lowercase(Locale.ROOT)
            hostMap[key] ?: "alidns"
        }
        else -> {
            // State objects are marked as read before they are added to the set; any other value
            // is only added.
            if (argument is StateObjectImpl) {
                argument.recordReadIn(ReaderKind(4))
            }
            (target as MutableScatterSet<Any?>).add(argument)
            Unit
        }
    }
}
