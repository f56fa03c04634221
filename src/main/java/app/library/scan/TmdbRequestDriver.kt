/*
 * Drives the recognizer's TMDB request state machine, where each step asks for a proxy fetch,
 * finishes with JSON or reports an error. Fetches go through the shared rate limiter and
 * CatalogProxyClient, and each HTTP result is passed back with the step's state to get the next
 * step. Any status outside 2xx, except a 404 the step allows, raises TmdbProxyException, and a 2xx
 * with an empty body raises IOException.
 */
package app.library.scan

import app.analytics.CatalogProxyClient
import app.analytics.ProxyResponse
import app.analytics.parseExpiryMillis
import com.melrelio.recognizer.MelreLioRecognizer
import com.melrelio.recognizer.RecognizerTmdbHttpResponse
import com.melrelio.recognizer.RecognizerTmdbRequestAction
import com.melrelio.recognizer.RecognizerTmdbRequestErrorKind
import com.melrelio.recognizer.RecognizerTmdbRequestStepRequest
import java.io.IOException

internal object TmdbRequestDriver {
    @Throws(IOException::class)
    fun execute(method: String, args: Map<String, String>): String {
        val gate = TmdbProxy.rateLimiter
        val transport = CatalogProxyClient
        var response: RecognizerTmdbHttpResponse? = null
        // The first step is built from method and args alone, and every later step carries the
        // state returned by the previous one.
        var step = MelreLioRecognizer.tmdbRequestStep(
            RecognizerTmdbRequestStepRequest(method = method, args = args)
        )
        while (true) {
            when (step.action) {
                RecognizerTmdbRequestAction.FETCH -> {
                    // A FETCH step without a path is treated as a malformed step, and a missing
                    // query means no parameters.
                    val path = step.path ?: throw IOException("Invalid scraper response format")
                    val query = step.query ?: emptyMap<String, String>()
                    // This check runs before the rate limiter, so a path it rejects by throwing
                    // never reserves a slot.
                    TmdbProxy.validatePath(path)
                    val proxyResponse = gate.execute<ProxyResponse>(
                        { it.statusCode },
                        { it.retryAfterHeader },
                        TmdbRequest(transport, path, query)
                    )
                    response = when {
                        // A 404 becomes an empty-body response only when the step allows it, and
                        // otherwise it falls through to the non-2xx branch and throws.
                        proxyResponse.statusCode == 404 && step.allowNotFound -> {
                            RecognizerTmdbHttpResponse(status = 404, body = "")
                        }
                        proxyResponse.statusCode !in 200..299 -> {
                            val now = System.currentTimeMillis()
                            val retryAfterMs = parseExpiryMillis(
                                proxyResponse.retryAfterHeader,
                                now
                            )
                            retryAfterMs?.let { (it - now).coerceAtLeast(0L) }
                            throw TmdbProxyException(proxyResponse.statusCode)
                        }
                        // A 2xx status with an empty body is rejected, so a 204 fails here.
                        proxyResponse.body.isEmpty() -> throw IOException(
                            "Invalid scraper response format"
                        )
                        else -> RecognizerTmdbHttpResponse(
                            status = proxyResponse.statusCode,
                            body = proxyResponse.body
                        )
                    }
                    step = MelreLioRecognizer.tmdbRequestStep(
                        RecognizerTmdbRequestStepRequest(
                            state = step.state,
                            response = response
                        )
                    )
                }

                // If the step has no result, an empty JSON object is returned.
                RecognizerTmdbRequestAction.DONE -> return step.resultJson ?: "{}"
                RecognizerTmdbRequestAction.ERROR -> {
                    val failure = step.errorMessage ?: "Invalid TMDB request"
                    when (step.errorKind) {
                        // An invalid-response error, or one with no kind, surfaces as IOException,
                        // and every other kind surfaces as IllegalArgumentException.
                        RecognizerTmdbRequestErrorKind.INVALID_RESPONSE, null -> throw IOException(failure)
                        else -> throw IllegalArgumentException(failure)
                    }
                }
            }
        }
    }
}
