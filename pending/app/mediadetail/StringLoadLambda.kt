/*
 * A suspendable callable that loads a path from the given server through the owner's resource.
 */
package app.mediadetail

import timing.MediaServer

internal class StringLoadLambda(private val owner: CatalogPlayer, private val server: MediaServer) {
    suspend operator fun invoke(path: String): Any? = owner.resource.load(server, path)
}
