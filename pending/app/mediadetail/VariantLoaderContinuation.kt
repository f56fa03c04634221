package app.mediadetail

/** Resumes [CatalogPlayer.loadVariant] once a suspended step completes. */
class VariantLoaderContinuation(
    private val owner: CatalogPlayer,
) {
    suspend fun invokeSuspend(): Any? {
        // Re-enters loadVariant for owner with null and zero arguments.
        return CatalogPlayer.loadVariant(owner, null, 0, null)
    }
}
