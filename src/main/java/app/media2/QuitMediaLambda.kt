package app.media2

import java.util.Locale
import java.util.UUID

/**
 * Asks the media server to quit playback of the current play link.
 */
internal class QuitMediaLambda(private val playback: Playback) {

    /**
     * Sends a media.quit request; does nothing when there is no play link.
     * Throws when the server does not answer with "succ".
     */
    suspend operator fun invoke() {
        // Without a play link there is nothing to quit, so no request is sent.
        val playLink = playback.link ?: return

        val cleanup = playback.cleanup

        // Each call gets a fresh upper-case UUID as reqid.
        val params = mapOf(
            jsonEntry("media.quit", "req"),
            "reqid" to JsonString(UUID.randomUUID().toString().uppercase(Locale.ROOT)),
            jsonEntry(playLink, "playLink")
        )

        val response = cleanup.execute(MediaPathEndpoint.instance, HttpMethod.POST, body = JsonObject(params))
        val verify = response["result"].asString()

        // Any result other than "succ" is treated as a failed quit.
        if (verify != "succ") throw InvalidResponseException(null, "/v/api/v1/media/p", false)
    }
}
