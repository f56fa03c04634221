package app.analytics

/** Masks credentials in log text: bearer tokens, secret keys' values and the user info of URLs. */
object RedactionPatterns {
    private const val MASK = "<redacted>"
    private const val KEYS =
        "access_token|refresh_token|token|api_key|apikey|x-emby-token|x-plex-token|x-mediabrowser-token|" +
            "password|passwd|pwd|secret|client_secret|authorization|cookie"

    private val patterns = listOf(
        // Authorization values, e.g. "Bearer abc.def" becomes "Bearer <redacted>".
        Regex("(?i)\\b(Bearer|Basic)\\s+[A-Za-z0-9._~+/=-]+") to "$1 $MASK",
        // JSON members, e.g. "password": "x" keeps its key.
        Regex("(?i)(\"(?:$KEYS)\"\\s*:\\s*\")[^\"]*") to "$1$MASK",
        // Query, form and header values: token=abc&x=1 or X-Plex-Token: abc.
        Regex("(?i)\\b($KEYS)(\\s*[=:]\\s*)(?!$MASK)[^\\s&\"',;}]+") to "$1$2$MASK",
        // user:password@ in URLs.
        Regex("(?i)([a-z][a-z0-9+.-]*://)[^/\\s:@]+:[^/\\s@]+@") to "$1$MASK@",
    )

    fun redact(text: String): String = patterns.fold(text) { acc, (regex, replacement) -> acc.replace(regex, replacement) }
}
