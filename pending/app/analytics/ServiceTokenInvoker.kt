/*
 * Exposes CatalogApi.nonce as a no-argument function returning its string.
 */
package app.analytics

class ServiceTokenInvoker(
    private val api: CatalogApi
) : Function0<String> {
    override fun invoke(): String = api.nonce()
}
