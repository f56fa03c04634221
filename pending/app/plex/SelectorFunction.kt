package app.plex

/**
 * Shared selector: kind 0 tells whether a cached entry has expired,
 * any other kind tells whether the item is contained in the target array.
 */
class SelectorFunction(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?): Any? {
        return when (kind) {
            0 -> {
                // An entry counts as expired when its expiry is at or before now, so equality
                // already expires it.
                val entry = item as Map.Entry<*, *>
                (entry.value as QueryParams).expiry <= (target as ProgressContext).now().toLong()
            }
            else -> kotlin.sequences.`SequencesKt___SequencesKt$minus$2`.a(target as Array<Any?>, item)
        }
    }
}
