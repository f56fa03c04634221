/*
 * Passes the server config, keyword and a true flag to searchRepository.loadItems, returning its
 * untyped result.
 */
package app.mediaserver.ui

import app.search.MediaSearchViewModel
import com.melrelio.app.data.model.MediaFolder

class RunSearchSuspend(
    private val viewModel: MediaSearchViewModel,
    private val params: MediaFolder,
    private val keyword: String
) {
    suspend operator fun invoke(): Any? = viewModel.searchRepository.loadItems(params, keyword, true)
}
