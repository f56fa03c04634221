/*
 * Keys a favorite source item by its string id.
 */
package app.ui.favorites

class SourceIdKey : (FavoriteMediaSource) -> String {
    override fun invoke(item: FavoriteMediaSource): String {
        return item.id
    }
}
