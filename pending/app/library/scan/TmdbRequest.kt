package app.library.scan

import app.analytics.NetworkConfig

internal class TmdbRequest(
    private val service: ChannelItemView,
    private val path: String,
    private val params: Map<String, String>
) : () -> Any? {
    /**
     * Passes path and params to the catalog API unchanged; the caller casts the result.
     */
    override fun invoke(): Any? {
        return NetworkConfig.catalogApi.fetchTmdb(path = this.path, params = this.params)
    }
}
