package app.library.scan

import app.analytics.CatalogProxyClient
import app.analytics.ProxyResponse

internal class TmdbRequest(
    private val service: CatalogProxyClient,
    private val path: String,
    private val params: Map<String, String>
) : () -> ProxyResponse {
    /**
     * Passes path and params to the catalog proxy unchanged.
     */
    override fun invoke(): ProxyResponse {
        return service.fetchProxyResource(this.path, this.params)
    }
}
