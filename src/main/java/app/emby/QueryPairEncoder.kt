/*
 * Formats a pair as key=value with the value percent-encoded and the key left unescaped.
 */
package app.emby

internal fun feiniuQueryParam(pair: Pair<String, String>): String =
    "${pair.first}=${UrlEncoder.percentEncode(pair.second, "-._~!\$'()*,;:@/?")}"
