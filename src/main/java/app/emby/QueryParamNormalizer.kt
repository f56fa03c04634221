/*
 * Checks a URL's query parameter names against an allow-list and returns the parameters in a
 * canonical order with lowercased names.
 */
package app.emby

import okhttp3.HttpUrl

internal object QueryParamNormalizer {

    val clientErrorCodes = setOf(400, 404, 405, 410, 415)

    // Returns null if any query parameter name is not in the allowed set
    fun normalizeQuery(
        allowed: Set<String>,
        url: HttpUrl
    ): List<Pair<String, String?>>? {

        val params = mutableListOf<Pair<String, String?>>()

        for (index in 0 until url.querySize)
            params += url.queryParameterName(index) to url.queryParameterValue(index)

        if (!params.isEmpty()) {

            for (param in params) {
                // Names are lowercased before the lookup, so allowed must hold lowercase names to
                // match anything.
                if (!allowed.contains(param.first.lowercase()))
                    return null
            }
        }

        // Sorting by lowercased name, then by original position, keeps repeated names in URL
        // order: ?b=2&A=1&a=3 becomes (a,1), (a,3), (b,2). An empty query gives an empty list, not
        // null.
        return params
            .withIndex()
            .sortedWith(
                compareBy<IndexedValue<Pair<String, String?>>>(
                    { (_, param) ->
                        param.first.lowercase()
                    },
                    IndexedValue<Pair<String, String?>>::index
                )
            )
            .map { (_, param) ->
                param.first.lowercase() to param.second
            }
    }
}
