/*
 * With an existing server, it saves the new one and returns it. Otherwise it returns whatever the
 * repository lookup gives, which may be null.
 */
package app.login2

import app.model.PlayerSource

class ServerCheckCoroutine(
    private val existingServer: PlayerSource?,
    private val viewModel: LoginViewModel,
    private val server: PlayerSource
) {

    suspend fun run(): PlayerSource? {
        val repo = viewModel.repository
        return if (existingServer != null) {
            repo.savePlayerSource(server)
            server
        } else {
            repo.getPlayerSource(server)
        }
    }
}
