package favorites

import app.model.PlayerSource
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to CatalogApiClient.sources().
class SourcesReference(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> List<PlayerSource> {
    override fun invoke(): List<PlayerSource> {
        // Reads a snapshot of the store's current value.
        return (receiver as CatalogApiClient).sources()
    }
}
