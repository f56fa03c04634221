package favorites

import app.data.model.MediaItem
import app.model.PlayerSource
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to CatalogApiClient.load(PlayerSource), the view model's load function.
class LoadReference(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), suspend (PlayerSource) -> List<MediaItem> {
    override suspend fun invoke(source: PlayerSource): List<MediaItem> {
        return (receiver as CatalogApiClient).load(source)
    }
}
