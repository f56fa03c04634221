/*
 * Sets Glide's disk cache to 512 MB and replaces its URL loader so that image fetches run through
 * a layered OkHttp setup. A small DoH client backs two named DoH resolvers, which TmdbDohResolver
 * combines with the system DNS, a shared DnsCache and a clock. One client connects directly, using
 * that resolver. A second client uses the system DNS and a delegating proxy selector.
 * ImageCallFactory takes both clients, the route detector, a lookup function and telemetry.
 * TmdbRoutingCallFactory then pairs it with a base client, and that result becomes Glide's
 * GlideUrl loader.
 */
package com.melrelio.app.config

import app.tmdb.DnsCache
import app.tmdb.ProxyRoutingCallFactory
import app.tmdb.TmdbImageHeaderInterceptor
import app.tmdb.WallClockMillis
import app.tmdb.DelegatingProxySelector
import app.tmdb.TrackingEventListenerFactory
import app.tmdb.ImageLoadTelemetry
import app.tmdb.TmdbRoutingCallFactory
import app.tmdb.ImageCallFactory
import app.tmdb.DohProviders
import app.tmdb.DefaultEventListenerFactory
import app.tmdb.NamedDnsResolver
import app.media3.NetworkRouteDetector
import app.tmdb.TmdbDohResolver
import app.tmdb.TmdbImageInterceptor

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule

import java.io.File
import java.io.InputStream
import java.net.Proxy
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.Dns
import okhttp3.OkHttpClient

class MelreLioGlideModule : AppGlideModule() {

    /**
     * The shift by 20 multiplies by 1,048,576, so the limit is 536,870,912 bytes.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 512 MB disk cache.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, 512L shl 20))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val alidnsUrl = DohProviders.ALIDNS_ENDPOINT
        // Image requests resolve hostnames over DoH (alidns, dnspod) and are
        // paired with a second client that uses the system DNS without a proxy.
        val appCtx = context.applicationContext
        val imageDnsCacheDir = appCtx.cacheDir
        val networkRouteDetector = NetworkRouteDetector(1, appCtx)
        val failureReporter = ImageLoadTelemetry.instance
        val systemDns = Dns.SYSTEM
        // The only interceptor here is TmdbImageHeaderInterceptor, and there is no custom DNS or
        // proxy. This client is the first argument to TmdbRoutingCallFactory.
        val baseClient = OkHttpClient.Builder()
            .addInterceptor(TmdbImageHeaderInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
        // 10 × 1024 × 1024 gives 10,485,760 bytes of OkHttp response cache for DoH replies, kept
        // in the "tmdb-image-dns" folder under the app cache directory.
        val dohCache = Cache(File(imageDnsCacheDir, "tmdb-image-dns"), 10L * 1024 * 1024)
        // A separate dispatcher caps DoH traffic at 32 concurrent async calls, and 16 to one host.
        // Further calls wait in its queue and do not hold up image calls.
        val dohDispatcher = Dispatcher().apply {
            maxRequests = 32
            maxRequestsPerHost = 16
        }
        // The connect and read limits are 2500 ms each, but the whole call is cut off at 3500 ms.
        // A slow DoH answer therefore fails quickly and never blocks longer than that.
        val dohClient = OkHttpClient.Builder()
            .dispatcher(dohDispatcher)
            .cache(dohCache)
            .proxy(Proxy.NO_PROXY)
            .followRedirects(false)
            .followSslRedirects(false)
            .connectTimeout(2500, TimeUnit.MILLISECONDS)
            .readTimeout(2500, TimeUnit.MILLISECONDS)
            .callTimeout(3500, TimeUnit.MILLISECONDS)
            .build()
        // This one tracker instance goes both to TmdbDohResolver and to TrackingEventListenerFactory
        // below. Separate instances would stop the two from sharing state.
        val badIpTracker = DnsCache()
        // Both resolvers share dohClient, so they share its dispatcher limits and response cache.
        // Each is tagged with the name given here.
        val resolvers = listOf(
            NamedDnsResolver(
                "alidns",
                DohProviders.createDohResolver(dohClient, DohProviders.ALIDNS_ENDPOINT, DohProviders.ALIDNS_BOOTSTRAP)
            ),
            NamedDnsResolver(
                "dnspod",
                DohProviders.createDohResolver(dohClient, DohProviders.DOH_PUB_ENDPOINT, DohProviders.DOH_PUB_BOOTSTRAP)
            ),
        )
        val tmdbImageDns = TmdbDohResolver(resolvers, systemDns, badIpTracker, WallClockMillis)
        // With Proxy.NO_PROXY, OkHttp connects straight to the addresses tmdbImageDns returns.
        // badIpTracker is handed to the event listener factory here, so connection events and DNS
        // answers meet in one cache.
        val encryptedDnsClient = OkHttpClient.Builder()
            .dns(tmdbImageDns)
            .proxy(Proxy.NO_PROXY)
            .followRedirects(false)
            .followSslRedirects(false)
            .eventListenerFactory(TrackingEventListenerFactory(badIpTracker))
            .addInterceptor(TmdbImageInterceptor())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .build()
        // These timeouts are shorter than the encrypted client's: 8 s connect and 18 s per call.
        // Proxy choice goes to DelegatingProxySelector.INSTANCE.
        val systemDnsClient = OkHttpClient.Builder()
            .dns(systemDns)
            .proxySelector(DelegatingProxySelector.INSTANCE)
            .followRedirects(false)
            .followSslRedirects(false)
            .eventListenerFactory(DefaultEventListenerFactory())
            .addInterceptor(TmdbImageInterceptor())
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .callTimeout(18, TimeUnit.SECONDS)
            .build()
        // The lambda exposes the same tmdbImageDns instance that the encrypted client uses. This
        // lets ImageCallFactory do its own lookups against the same DnsCache.
        val imageDnsResolver = ImageCallFactory(
            encryptedDnsClient,
            ProxyRoutingCallFactory(systemDnsClient),
            networkRouteDetector,
            { hostname: String -> tmdbImageDns.lookup(hostname) },
            failureReporter,
        )
        val tmdbImageClient = TmdbRoutingCallFactory(baseClient, imageDnsResolver)
        // replace drops Glide's default GlideUrl-to-InputStream loaders, so every such load goes
        // through tmdbImageClient.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(tmdbImageClient)
        )
    }
}
