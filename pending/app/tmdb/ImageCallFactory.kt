/*
 * Hands every request a new ImageCall that shares the factory's clients, route detector, resolver
 * and failure reporter; each call keeps its own per-request state.
 */
package app.tmdb

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

import resolver.DnsHostResolver
import app.media3.NetworkRouteDetector

internal class ImageCallFactory(
    private val directClient: OkHttpClient,
    private val systemClient: ProxyRoutingCallFactory,
    private val routeDetector: NetworkRouteDetector,
    private val resolverSource: DnsHostResolver,
    private val failureReporter: ImageLoadFailureReporter,
) : Call.Factory {
    override fun newCall(request: Request): Call =
        ImageCall(request, directClient, systemClient, routeDetector, resolverSource, failureReporter)
}
