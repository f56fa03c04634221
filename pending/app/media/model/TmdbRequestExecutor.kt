/*
 * Drives a TMDB request as a loop of recognizer steps. Each step either finishes with a JSON
 * result, reports an error, or asks for an HTTP fetch of a path and query. Fetches go through
 * ScraperHub's gate with one HttpTransport created per call. Each response is fed back with the
 * step's state to get the next step, so the loop ends only by returning a result or throwing.
 */
package app.media.model

import com.melrelio.recognizer.MelreLioRecognizer
import com.melrelio.recognizer.RecognizerTmdbHttpResponse
import com.melrelio.recognizer.RecognizerTmdbRequestAction
import com.melrelio.recognizer.RecognizerTmdbRequestErrorKind
import com.melrelio.recognizer.RecognizerTmdbRequestStepRequest
import java.io.IOException
import http.retryAtMillis
import scraper.HttpTransport
import scraper.ScraperFetch
import scraper.ScraperHub
import scraper.ScraperRequestFactory
import scraper.ScraperRetryPolicy
import scraper.TmdbProxyException

/** Runs TMDB requests through the recognizer's request steps, fetching over the scraper gate. */
object TmdbRequestExecutor {
    /**
     * Executes the requested TMDB method and returns the response body.
     *
     * @param method TMDB method string.
     * @param args Argument map.
     * @return Response body, or "{}" when no result is given.
     * @throws IOException on network or protocol errors.
     * @throws IllegalArgumentException when the request itself is invalid.
     */
    @Throws(IOException::class)
    fun executeRequest(method: String, args: Map<String, Any>): String {
        val gate = ScraperHub.gate
        val transport = HttpTransport()
        // The first step is built from the method and arguments, and later steps carry only the
        // recognizer state and the last HTTP response.
        var out = MelreLioRecognizer.tmdbRequestStep(RecognizerTmdbRequestStepRequest(method, args))
        while (true) {
            when (out.action) {
                // A DONE step without a result yields the empty JSON object "{}".
                RecognizerTmdbRequestAction.DONE -> return out.resultJson ?: "{}"
                RecognizerTmdbRequestAction.ERROR ->
                    when (out.errorKind) {
                        // An invalid method or invalid arguments surface as
                        // IllegalArgumentException, while a transport failure or a missing error
                        // kind becomes IOException.
                        RecognizerTmdbRequestErrorKind.INVALID_METHOD,
                        RecognizerTmdbRequestErrorKind.INVALID_ARGS ->
                            throw IllegalArgumentException(out.errorMessage ?: "Invalid TMDB request")
                        RecognizerTmdbRequestErrorKind.TRANSPORT,
                        null ->
                            throw IOException(out.errorMessage ?: "Invalid TMDB request")
                    }
                RecognizerTmdbRequestAction.FETCH -> {
                    // A FETCH step without a path cannot be run, so it is treated as a malformed
                    // response, and a null query becomes empty.
                    val path = out.path ?: throw IOException("Invalid scraper response format")
                    val query = out.query.orEmpty()
                    // The path is checked against ScraperHub's allowed paths before any request is
                    // sent.
                    ScraperHub.requireAllowedPath(path)

                    val resp = gate.execute(ScraperRequestFactory(0), ScraperRetryPolicy(0), ScraperFetch(transport, path, query))
                    // When the step allows not-found, a 404 goes back to the recognizer as a
                    // response with an empty body. Otherwise any status outside 200..299, such as
                    // 429, throws TmdbProxyException with that status.
                    val httpResponse =
                        if (resp.status == 404 && out.allowNotFound) {
                            RecognizerTmdbHttpResponse(404, "")
                        } else {
                            if (resp.status !in 200..299) {
                                val now = System.currentTimeMillis()
                                val retryAt = retryAtMillis(resp.headers, now)
                                if (retryAt != null) {
                                    (retryAt.toLong() - now).coerceAtLeast(0L)
                                }
                                throw TmdbProxyException(resp.status)
                            }
                            val body = resp.body
                            // A successful status with an empty body is rejected instead of being
                            // handed to the recognizer.
                            if (body.isEmpty()) throw IOException("Invalid scraper response format")
                            RecognizerTmdbHttpResponse(resp.status, body)
                        }
                    // The next step reuses the current step's state, so the recognizer continues
                    // from where it asked for the fetch.
                    out =
                        MelreLioRecognizer.tmdbRequestStep(
                            RecognizerTmdbRequestStepRequest(
                                state = out.state,
                                response = httpResponse,
                            ),
                        )
                }
            }
        }
    }
}
