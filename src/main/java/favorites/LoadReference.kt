/*
 * Adapts CatalogApiClient.load to a suspending function value. Only the bound receiver is kept;
 * the other constructor arguments are ignored.
 */
package favorites

import app.data.model.MediaItem
import app.model.PlayerSource

// Bound reference to CatalogApiClient.load(PlayerSource), the view model's load function.
class LoadReference(
    arity: Int,
    private val boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : suspend (PlayerSource) -> List<MediaItem> {
    override suspend fun invoke(source: PlayerSource): List<MediaItem> {
        // Throws ClassCastException if the receiver is not a CatalogApiClient.
        return (boundReceiver as CatalogApiClient).load(source)
    }
}
