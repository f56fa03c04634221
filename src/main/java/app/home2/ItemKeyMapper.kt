/*
 * Keys an addition by source type, source name and id, pipe-joined.
 */
package app.home2

object ItemKeyMapper : (HomePanoramaAddition) -> String {
    override fun invoke(item: HomePanoramaAddition): String {
        return "${item.source.type}|${item.source.name}|${item.id}"
    }
}
