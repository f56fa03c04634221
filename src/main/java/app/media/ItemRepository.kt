package app.media

import app.media2.JsonCodec
import app.media2.JsonValue
import app.media2.MediaRepository
import media.ConnectionProvider

/** Entry point of the route dispatcher for EmbyClient: requests, stopping play sessions and login. */
object ItemRepository {

    /** Answers a request (query and body merged into [body] as JSON) through the route dispatcher. */
    internal suspend fun request(method: String, path: String, body: String, context: FeiniuRequestContext): String =
        ConnectionProvider.route(method, path, JsonCodec.parse(body), context)

    /** Ends the play session [playSessionId]: its records are dropped and its play links quit. */
    suspend fun stopPlayback(playSessionId: String) {
        app.media2.ConnectionProvider.removeByPrefix(playSessionId)
    }

    internal suspend fun login(username: String, password: String, context: FeiniuRequestContext): JsonValue =
        MediaRepository.instance().loginWithCredentials(username, password, context)
}
