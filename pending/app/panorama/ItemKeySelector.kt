/*
 * Maps each media item to its own key so it can serve as the item's identity.
 */
package app.panorama

class ItemKeySelector : (MediaModels.MediaItem) -> Any {
    override fun invoke(item: MediaModels.MediaItem): Any = item.key()
}
