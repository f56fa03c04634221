/*
 * Builds a string key joining source type, source name and item id with pipes.
 */
package app.panorama

class KeyFormatter : (HomePanoramaAddition) -> String {
    override fun invoke(item: HomePanoramaAddition): String {
        return "${item.source.type}|${item.source.name}|${item.id}"
    }
}
