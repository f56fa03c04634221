package favorites

import app.model.PlayerSource

// Bound reference to CatalogApiClient.sources().
class SourcesReference(
    arity: Int,
    private val boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : () -> List<PlayerSource> {
    override fun invoke(): List<PlayerSource> {
        // Reads a snapshot of the store's current value.
        return (boundReceiver as CatalogApiClient).sources()
    }
}
