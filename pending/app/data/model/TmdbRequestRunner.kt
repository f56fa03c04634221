/*
 * Runs a TMDB request as a loop of recognizer steps: each step returns result JSON, fails, or asks
 * for one HTTP fetch whose response goes back with the step's state to get the next step. Fetches
 * pass the TMDB proxy's path check and rate limiter, and HTTP or format problems surface as
 * exceptions.
 */
package app.data.model

import app.analytics.HttpResponse
import app.analytics.parseExpiryMillis
import app.library.scan.HttpStatusException
import app.library.scan.HttpTransport
import app.library.scan.RequestCall
import app.library.scan.RequestKey
import app.library.scan.RequestOptions
import app.library.scan.TmdbProxy
import com.melrelio.recognizer.MelreLioRecognizer
import com.melrelio.recognizer.RecognizerTmdbHttpResponse
import com.melrelio.recognizer.RecognizerTmdbRequestAction
import com.melrelio.recognizer.RecognizerTmdbRequestErrorKind
import com.melrelio.recognizer.RecognizerTmdbRequestStepRequest
import java.io.IOException
import java.net.HttpURLConnection

object TmdbRequestRunner {
    @Throws(IOException::class)
    fun execute(method: String, args: Map<String, Any?>): String {
        val gate = TmdbProxy.rateLimiter
        val transport = HttpTransport()
        // The first step carries only the method and arguments; later steps carry the previous
        // state and the fetched response instead.
        var step = MelreLioRecognizer.tmdbRequestStep(
            RecognizerTmdbRequestStepRequest(
                method = method,
                args = args,
            )
        )

        while (true) {
            when (step.action) {
                RecognizerTmdbRequestAction.DONE -> return step.resultJson ?: "{}"
                RecognizerTmdbRequestAction.ERROR -> {
                    val message = step.errorMessage ?: "Invalid TMDB request"
                    // Bad method or argument names are caller errors and become
                    // IllegalArgumentException; everything else, including an unset kind, is
                    // treated as an I/O failure.
                    when (step.errorKind) {
                        RecognizerTmdbRequestErrorKind.INVALID_METHOD,
                        RecognizerTmdbRequestErrorKind.INVALID_ARGUMENT -> throw IllegalArgumentException(message)
                        RecognizerTmdbRequestErrorKind.INVALID_RESPONSE -> throw IOException(message)
                        null -> throw IOException(message)
                    }
                }
                RecognizerTmdbRequestAction.FETCH -> {
                    val path = step.path ?: throw IOException("Invalid scraper response format")
                    val query = step.query ?: emptyMap()
                    TmdbProxy.checkPath(path)
                    // All calls share RequestKey(0) on the proxy's rate limiter; the cast throws
                    // ClassCastException if the gate returns anything other than an HttpResponse.
                    val response = gate.send(RequestKey(0), RequestOptions(), RequestCall(transport, path, query)) as HttpResponse
                    step = MelreLioRecognizer.tmdbRequestStep(
                        RecognizerTmdbRequestStepRequest(
                            state = step.state,
                            response = when {
                                // A 404 only counts as a result when the step allows it, and is
                                // then passed on with an empty body.
                                response.statusCode == HttpURLConnection.HTTP_NOT_FOUND && step.allowNotFound ->
                                    RecognizerTmdbHttpResponse(statusCode = HttpURLConnection.HTTP_NOT_FOUND, body = "")
                                // Any status outside 200..299, for example 429 or 500, ends the
                                // request with HttpStatusException carrying that code.
                                response.statusCode !in HttpURLConnection.HTTP_OK..299 -> {
                                    val now = System.currentTimeMillis()
                                    parseExpiryMillis(response.expires, now)?.let { expiresAtMs ->
                                        (expiresAtMs.toLong() - now).coerceAtLeast(0L)
                                    }
                                    throw HttpStatusException(response.statusCode)
                                }
                                // A 2xx reply with no body is rejected as malformed.
                                response.body.isEmpty() -> throw IOException("Invalid scraper response format")
                                else -> RecognizerTmdbHttpResponse(
                                    statusCode = response.statusCode,
                                    body = response.body,
                                )
                            },
                        )
                    )
                }
            }
        }
    }
}
