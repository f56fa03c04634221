/*
 * Suspends while the resolver's loader resolves the source with sourceId.
 */
package app.mediadetail

class ResolveSourceLambda(
    private val resolver: DownloadPicker,
    private val sourceId: String,
) {
    suspend fun run() {
        resolver.loader.resolve(sourceId)
    }
}
