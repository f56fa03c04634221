/*
 * Per-call OkHttp listener that puts addresses whose connection failed into a DnsCache, and
 * removes them after a TLS handshake succeeds. connectStart stores the address and resets the
 * handshake flag. secureConnectEnd sets the flag and removes the address. connectFailed adds the
 * address, and so does callFailed when no handshake finished. The request's DeferredCallback tag
 * has its phase moved through dns, connect, tls and read. From dnsStart it sits in
 * TmdbDohResolver.contextHolder until dnsEnd, callEnd or callFailed removes it.
 */
package app.tmdb

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol

class DnsCacheEventListener(call: Call, private val dnsCache: DnsCache?) : EventListener() {
    private val trace: DeferredCallback?

    @Volatile
    private var connectedAddress: InetAddress? = null

    @Volatile
    private var tlsHandshakeDone: Boolean = false

    init {
        // This is null when the request carries no DeferredCallback tag, and then no phase is
        // tracked.
        this.trace = call.request().tag(DeferredCallback::class.java)
    }

    private fun setPhase(phase: String) {
        trace?.phase = phase
    }

    override fun callEnd(call: Call) {
        TmdbDohResolver.contextHolder.remove()
    }

    override fun callFailed(call: Call, ioe: IOException) {
        TmdbDohResolver.contextHolder.remove()
        // This covers failures after the TCP connect but before any handshake finished, and a
        // cancelled call is never counted against the address.
        if (!call.isCanceled() && !tlsHandshakeDone) {
            val address = connectedAddress
            if (address != null) {
                dnsCache?.addHost(address)
            }
        }
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        setPhase("read")
        if (tlsHandshakeDone) {
            dnsCache?.removeHost(inetSocketAddress.address)
        }
    }

    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        if (!call.isCanceled()) {
            dnsCache?.addHost(inetSocketAddress.address)
        }
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        setPhase("connect")
        connectedAddress = inetSocketAddress.address
        // The flag is reset on each attempt so that an earlier route's handshake does not mark
        // this one.
        tlsHandshakeDone = false
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        TmdbDohResolver.contextHolder.remove()
    }

    override fun dnsStart(call: Call, domainName: String) {
        setPhase("dns")
        if (call.isCanceled() && trace != null) {
            trace.release()
        }
        if (trace == null) {
            TmdbDohResolver.contextHolder.remove()
        } else {
            TmdbDohResolver.contextHolder.set(trace)
        }
    }

    override fun responseHeadersStart(call: Call) {
        setPhase("read")
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        if (handshake != null) {
            tlsHandshakeDone = true
            connectedAddress?.let { dnsCache?.removeHost(it) }
        }
    }

    override fun secureConnectStart(call: Call) {
        setPhase("tls")
    }
}
