/*
 * Turns a map entry of resolution to request list into a ResourceVariant tagged with the mapper's
 * fixed delivery mode.
 */
package app.media

import app.data.model.DeliveryMode

class EntryToSectionMapper(private val source: DeliveryMode) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val entry: Map.Entry<*, *> = p1 as Map.Entry<*, *>
        return ResourceVariant(
            resolution = entry.key as VideoResolution,
            requests = entry.value as List<*>,
            delivery = this.source
        )
    }
}
