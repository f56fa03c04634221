/*
 * Normalises typed scheme, host and port fields into a NormalizedConnectionInput. A host field
 * holding a full URL or a host:port pair overrides the separate scheme and port fields. A
 * trace-counter helper acts only on Android Q and newer.
 */
package app.emby

import android.os.Build
import java.net.URI

object ServerAddressParser {
    @JvmStatic
    fun traceValue(name: String?, value: Long) {
        // Trace.setCounter exists only from API 29, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            android.os.Trace.setCounter(name, value)
        }
    }

    @JvmStatic
    fun parseServerAddress(
        inputScheme: String,
        inputHost: String,
        inputPort: String,
    ): NormalizedConnectionInput {
        // A blank scheme falls back to http.
        var scheme = inputScheme.trim().ifEmpty { "http" }.lowercase()
        var host = inputHost.trim()
        var port = inputPort.trim()

        if (host.isNotEmpty()) {
            val candidateUri = if (host.contains("://")) host else scheme + "://" + host
            val uri = runCatching { URI(candidateUri) }.getOrNull()
            if (uri?.host != null) {
                host = uri.host
                val parsedScheme = uri.scheme
                if (parsedScheme != null) scheme = parsedScheme.lowercase()
                // A port of -1 means the URI has none, so the typed port is kept.
                if (uri.port != -1) port = uri.port.toString()
            } else {
                // No host could be parsed: strip scheme, path, query and fragment by hand
                host = host
                    .replace(Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://"), "")
                    .substringBefore('/')
                    .substringBefore('?')
                    .substringBefore('#')
            }
        }

        // Split a single "host:port" pair; bracketed IPv6 hosts are left alone.
        if (!host.startsWith("[") && host.count { it == ':' } == 1) {
            val hostPart = host.substringBefore(':')
            val portPart = host.substringAfterLast(':')
            val candidate = portPart  // always the substringAfterLast(':') of the original string
            if (candidate.all { c -> c.isDigit() }) {
                host = hostPart
                port = candidate
            }
        }

        // Surrounding whitespace and trailing slashes are removed from the host only.
        return NormalizedConnectionInput(
            scheme = scheme,
            host = host.trim().trimEnd('/'),
            port = port,
        )
    }
}
