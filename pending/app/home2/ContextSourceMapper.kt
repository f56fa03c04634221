package app.home2

import android.content.Context

/**
 * An anonymous `FlagUpdate -> Any` lambda that passes each [FlagUpdate], together with
 * the captured [Context] and map, to [PanoramaLabels.moduleTitle].
 */
class ContextSourceMapper(
    private val context: Context,
    private val cache: LinkedHashMap<String, Any>
) : Function1<FlagUpdate, Any?> {
    /**
     * Every call passes the same map instance, so whatever it holds is shared across updates.
     */
    override fun invoke(update: FlagUpdate): Any? = PanoramaLabels.moduleTitle(context, update, cache)
}
