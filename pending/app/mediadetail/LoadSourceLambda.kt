/*
 * Suspends while the resolver's loader loads the source with sourceId.
 */
package app.mediadetail

class LoadSourceLambda(
    private val resolver: DownloadPicker,
    private val sourceId: String,
) {
    suspend fun run() {
        resolver.loader.loadSource(sourceId)
    }
}
