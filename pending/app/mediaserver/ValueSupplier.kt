/*
 * Supplies a value chosen by kind. Kind 0 returns the WebDAV scheme, and kind 1 throws
 * CancellationException if the context's job is cancelled. Any other kind returns the
 * ServerRegistry instance for the home fragment's context.
 */
package app.mediaserver

import kotlinx.coroutines.ensureActive

class ValueSupplier(private val kind: Int, private val target: Any) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity).viewModel.scheme
        1 -> (target as kotlin.coroutines.CoroutineContext).ensureActive()
        else -> app.data.model.ServerRegistry.getInstance((target as com.melrelio.app.ui.home.rec.HomeFragment).requireContext())
    }
}
