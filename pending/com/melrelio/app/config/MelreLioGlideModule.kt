package com.melrelio.app.config

import app.network.BadIpTracker
import app.network.BootstrapDnsResolver
import app.network.CacheControlInterceptor
import app.network.ClockMillis
import app.network.DirectProxySelector
import app.network.DnsEventListenerFactory
import app.network.DnsFailureReporter
import app.network.DnsImageClientFactory
import app.network.DohDnsResolver
import app.network.DohProviders
import app.network.EventListenerFactory
import net.NamedDohResolver
import app.network.NetworkRouteDetector
import app.network.ParallelDohDns
import app.network.TmdbImageInterceptor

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
     * 512L shl 20 is 512 × 1,048,576 = 536,870,912 bytes, kept in the app's internal cache
     * directory.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 512 MB disk cache.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, 512L shl 20))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val alidnsUrl = DohProviders.alidnsUrl
        // Image requests resolve hostnames over DoH (alidns, dnspod) and are
        // paired with a second client that uses the system DNS without a proxy.
        val appCtx = context.applicationContext
        val imageDnsCacheDir = appCtx.cacheDir
        val networkRouteDetector = NetworkRouteDetector(appCtx)
        val failureReporter = DnsFailureReporter.instance
        val systemDns = Dns.SYSTEM
        val baseClient = OkHttpClient.Builder()
            .addInterceptor(CacheControlInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
        // HTTP cache for DoH answers only: 10 × 1024 × 1024 = 10,485,760 bytes under
        // cacheDir/tmdb-image-dns.
        val dohCache = Cache(File(imageDnsCacheDir, "tmdb-image-dns"), 10L * 1024 * 1024)
        // A dedicated dispatcher, so DoH lookups are not limited by the default dispatcher's
        // per-host cap. The two providers at 16 each fit inside the total of 32.
        val dohDispatcher = Dispatcher().apply {
            maxRequests = 32
            maxRequestsPerHost = 16
        }
        // Lookups bypass any proxy and never follow redirects. callTimeout caps the whole lookup
        // at 3.5 s, even when connect and read each stay under 2.5 s.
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
        // This one tracker instance goes both to ParallelDohDns and to DnsEventListenerFactory
        // below. Separate instances would stop the two from sharing state.
        val badIpTracker = BadIpTracker()
        val resolvers = listOf(
            NamedDohResolver(
                "alidns",
                DohProviders.createResolver(dohClient, DohProviders.alidnsUrl, DohProviders.alidnsBootstrapIps)
            ),
            NamedDohResolver(
                "dnspod",
                DohProviders.createResolver(dohClient, DohProviders.dnspodUrl, DohProviders.dnspodBootstrapIps)
            ),
        )
        // Dns.SYSTEM is passed in alongside the two DoH resolvers.
        val tmdbImageDns = ParallelDohDns(resolvers, systemDns, badIpTracker, ClockMillis())
        val encryptedDnsClient = OkHttpClient.Builder()
            .dns(tmdbImageDns)
            .proxy(Proxy.NO_PROXY)
            .followRedirects(false)
            .followSslRedirects(false)
            .eventListenerFactory(DnsEventListenerFactory(badIpTracker))
            .addInterceptor(TmdbImageInterceptor())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .build()
        // Second client: system DNS, DirectProxySelector, and shorter limits (8/15/18 s) than the
        // encrypted client's 10/20/30 s.
        val systemDnsClient = OkHttpClient.Builder()
            .dns(systemDns)
            .proxySelector(DirectProxySelector)
            .followRedirects(false)
            .followSslRedirects(false)
            .eventListenerFactory(EventListenerFactory())
            .addInterceptor(TmdbImageInterceptor())
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .callTimeout(18, TimeUnit.SECONDS)
            .build()
        val imageDnsResolver = DohDnsResolver(
            encryptedDnsClient,
            BootstrapDnsResolver(systemDnsClient),
            networkRouteDetector,
            { hostname: String -> tmdbImageDns.lookup(hostname) },
            failureReporter,
        )
        val tmdbImageClient = DnsImageClientFactory(baseClient, imageDnsResolver)
        // replace, not append, so every GlideUrl load goes through tmdbImageClient instead of
        // Glide's default loader.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(tmdbImageClient)
        )
    }
}
