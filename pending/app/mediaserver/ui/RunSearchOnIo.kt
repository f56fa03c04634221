/*
 * Wraps RunSearchSuspend in the IO dispatcher, so the repository call runs off the caller's thread
 * while the caller suspends for its result.
 */
package app.mediaserver.ui

import app.search.MediaSearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.melrelio.app.data.model.MediaFolder

class RunSearchOnIo(
    private val viewModel: MediaSearchViewModel,
    private val params: MediaFolder,
    private val keyword: String
) {
    suspend operator fun invoke(): Any? = withContext(Dispatchers.IO) {
        RunSearchSuspend(viewModel, params, keyword).invoke()
    }
}
