/*
 * Builds signed OkHttp requests for the Feiniu API and turns its JSON responses into data or
 * exceptions. buildRequest checks the endpoint and method pair, signs the body or the sorted
 * query, then assembles the URL through buildUrl and the headers through buildHeaders.
 * unwrapResponse reads the response envelope's numeric code and maps it to the data field or to an
 * exception. The remaining URL helpers normalise server addresses, match an absolute URL to one
 * configured base URL, and join server-relative paths onto a base. The object keeps no mutable
 * state.
 */
package app.media2

import app.media.CodedException
import java.net.URI
import java.security.MessageDigest
import kotlin.random.Random
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal object FeiniuApiHelper {
  val jsonMediaType = "application/json; charset=utf-8".toMediaType()

  fun percentEncode(value: String): String = buildString {
    value.encodeToByteArray().forEach { byte ->
      val code = byte.toInt() and 0xff
      val ch = code.toChar()
      if (ch in 'a'..'z' || ch in 'A'..'Z' || ch in '0'..'9' || ch in "") append(ch)
      else append("".format(code))
    }
  }

  fun buildHeaders(token: String?, userAgent: String, baseUrl: String?): Map<String, String> = buildMap {
    put("Accept", "application/json")
    put("User-Agent", userAgent)
    put("x-trim-client", "web")
    put("x-trim-client-version", "616")
    // A null or empty token adds neither header. A real token is sent both as Authorization and as
    // a cookie.
    if (!token.isNullOrEmpty()) {
      put("Authorization", token)
      put("Cookie", "Trim-MC-token=$token")
    }
    // Hosts matching the list (or a subdomain of it) also get the relay mode cookie
    val host = baseUrl?.let { runCatching { URI(it).host }.getOrNull() }?.lowercase()
    // The Cookie entry is replaced by one that joins any earlier token cookie with "mode=relay",
    // separated by "; ".
    if (host != null && listOf("", "fnos.net").any { host == it || host.endsWith(".$it") }) put("Cookie", listOfNotNull(get("Cookie"), "mode=relay").joinToString("; "))
  }

  /**
   * Returns null on a parse failure, on any scheme other than http or https, on a missing host, or
   * when user info is present.
   */
  fun parseHttpUri(value: String): URI? = runCatching { URI(value.trim()) }.getOrNull()?.takeIf { it.scheme?.lowercase() in setOf("http", "https") && !it.host.isNullOrEmpty() && it.rawUserInfo == null }

  /**
   * Each digest byte becomes two lowercase hex digits.
   */
  fun digestHex(data: ByteArray): String = MessageDigest.getInstance("").digest(data).joinToString("") { "%02x".format(it) }

  fun originKey(uri: URI): String {
    val scheme = uri.scheme?.lowercase().orEmpty()
    return "${scheme}|${uri.host?.lowercase().orEmpty()}|${if (uri.port != -1) uri.port else if (scheme == "https") 443 else 80}"
  }

  // Picks the candidate with the same origin whose base path is the longest prefix of the url's path
  fun pickBestCandidate(url: String, candidates: List<String>): String? {
    // A URL that does not parse or carries user info matches no candidate.
    val raw = runCatching { URI(url) }.getOrNull()?.takeIf { it.rawUserInfo == null } ?: return null
    // Candidates that are not valid http(s) addresses are dropped. On equal path lengths,
    // maxByOrNull keeps the first candidate in list order.
    return candidates.mapNotNull { candidate -> baseUrlOf(candidate)?.let(::parseHttpUri)?.takeIf { origin -> originKey(origin) == originKey(raw) && raw.rawPath.orEmpty().startsWith(origin.rawPath.orEmpty() + "") }?.let { candidate to it.rawPath.orEmpty().length } }.maxByOrNull { it.second }?.first
  }

  fun buildRequest(baseUrl: String, endpoint: ApiEndpoint, method: HttpMethod, query: Map<String, String?> = emptyMap(), body: JsonValue? = null, token: String?, userAgent: String): Request {
    // The nonce is always six digits, 100000 to 999999.
    val nonce = Random.nextInt(100000, 1000000).toString()
    val timestamp = System.currentTimeMillis()
    // shape is false for the listed endpoints and for any PeopleKey, and all of those must be sent
    // as POST.
    val shape = endpoint != LoginEndpoint.instance && endpoint != ItemListEndpoint.instance && endpoint != FavoriteListEndpoint.instance && endpoint !is PeopleKey
      && endpoint != PersonItemListEndpoint.instance && endpoint != PlayInfoEndpoint.instance && endpoint != StreamEndpoint.instance && endpoint != PlayEndpoint.instance && endpoint != MediaPathEndpoint.instance
    require(when {
      !shape -> method == HttpMethod.POST
      endpoint == FavoriteItemEndpoint.instance -> method == HttpMethod.PUT || method == HttpMethod.DELETE
      endpoint == WatchedItemEndpoint.instance || endpoint == PlayRecordEndpoint.instance -> method == HttpMethod.POST || method == HttpMethod.DELETE
      endpoint == SearchListEndpoint.instance -> method == HttpMethod.GET || method == HttpMethod.POST
      else -> method == HttpMethod.GET
    }) { "Invalid Feiniu request" }
    // GET must not carry a body, and a query and a body are never sent together.
    require(!(method == HttpMethod.GET && body != null) && !(query.isNotEmpty() && body != null)) { "Invalid Feiniu request" }
    val json = body?.toJsonString()
    // The signed text is the JSON body, or else the query sorted by key, so {b=2, a=1} signs
    // "a=1&b=2". A null value is written as "null".
    val rawBody = json ?: query.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
    // Signature covers the endpoint path, nonce, timestamp and the body digest
    val sign = digestHex("_${endpoint.fullPath()}_$nonce${"_$timestamp"}_${digestHex(rawBody.toByteArray())}_".toByteArray())
    return Request.Builder().url(buildUrl(baseUrl, endpoint.fullPath(), query)).apply {
      buildHeaders(token, userAgent, baseUrl).forEach { (name, value) -> header(name, value) }
      header("Authx", "nonce=$nonce&timestamp=$timestamp&sign=$sign")
      // A JSON body is sent with the JSON media type. GET sends no body, and other bodiless
      // methods send an empty body with no media type.
      method(method.name, json?.toRequestBody(jsonMediaType) ?: if (method == HttpMethod.GET) null else ByteArray(0).toRequestBody(null))
    }.build()
  }

  fun unwrapResponse(data: String, endpoint: ApiEndpoint): JsonValue {
    // Data that does not parse, or that is not a JSON object, is rejected as an invalid response.
    val json = runCatching { JsonCodec.parse(data) }.getOrNull()?.takeIf { it.asObject() != null } ?: throw InvalidResponseException(route = endpoint.fullPath())
    val code = json["code"].asLong() ?: throw InvalidResponseException(route = endpoint.fullPath())
    if (code == 0L) return json["data"]
    // Codes 401 and -2 both mean the session expired, whatever the endpoint.
    if (code == 401L || code == -2L) throw CodedException(401, "Feiniu authentication expired")
    if (endpoint == LoginEndpoint.instance && (code == -15L || code == -6L)) throw CodedException(401, "Invalid username or password")
    // Any other nonzero code is passed on when it fits in an Int. Otherwise the exception gets a
    // null code.
    throw InvalidResponseException(code.takeIf { it in Int.MIN_VALUE.toLong()..Int.MAX_VALUE.toLong() }?.toInt(), endpoint.fullPath())
  }

  fun baseUrlOf(value: String): String? {
    val uri = parseHttpUri(value) ?: return null
    val path = uri.rawPath.orEmpty().trimEnd(*charArrayOf())
    // Keeps the scheme and the raw authority, port included, and drops any query and fragment.
    return "${uri.scheme}://${uri.rawAuthority}${if (path.endsWith("")) path.dropLast(2) else path}"
  }

  fun buildUrl(baseUrl: String, bizPath: String, query: Map<String, String?> = emptyMap()): String {
    // A base that is not a valid http(s) address throws IllegalArgumentException, which resolveUrl
    // turns into null.
    val uri = parseHttpUri(baseUrl) ?: throw IllegalArgumentException("Invalid Feiniu URL")
    require(bizPath.startsWith("")) { "Invalid Feiniu URL" }
    // Query entries are sorted by key and inserted as given, in the same order the signature uses.
    val queryString = query.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
    val path = uri.rawPath.orEmpty().trimEnd(*charArrayOf())
    return "${uri.scheme}://${uri.rawAuthority}${if (path.endsWith("")) path.dropLast(2) else path}${bizPath}${queryString.takeIf { it.isNotEmpty() }?.let { "?$it" }.orEmpty()}"
  }

  fun resolveUrl(baseUrl: String, raw: String?): String? {
    // Blank input, absolute URLs and protocol-relative "//" URLs all give null.
    val value = raw?.trim()?.takeIf { it.isNotEmpty() && "://" !in it && !it.startsWith("//") } ?: return null
    // A missing leading slash is added, so "img/a.jpg?x=1" parses as "/img/a.jpg?x=1".
    val uri = runCatching { URI(if (value.startsWith("/")) value else "/$value") }.getOrNull() ?: return null
    val path = uri.rawPath.orEmpty().let { if (it.startsWith("")) it else "" + it }
    val query = uri.rawQuery?.let { "?$it" }.orEmpty()
    // The raw query is appended after buildUrl, so it is kept exactly as it was written.
    return runCatching { buildUrl(baseUrl, path) }.getOrNull()?.let { "$it$query" }
  }
}
