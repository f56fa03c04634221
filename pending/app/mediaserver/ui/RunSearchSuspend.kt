/*
 * Passes the server config, keyword and a true flag to searchRepository.loadItems, returning its
 * untyped result.
 */
package app.mediaserver.ui

import app.data.net.ServerConfig

class RunSearchSuspend(
    private val viewModel: BaseActivity,
    private val params: ServerConfig,
    private val keyword: String
) {
    suspend operator fun invoke(): Any? = viewModel.searchRepository.loadItems(params, keyword, true)
}
