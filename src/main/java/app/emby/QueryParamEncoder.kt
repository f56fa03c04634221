/*
 * Turns one map entry into key=value, form-encoding both sides as UTF-8, so a space becomes a plus
 * sign.
 */
package app.emby

import java.net.URLEncoder

class QueryParamEncoder : (Map.Entry<String, String>) -> String {
    override fun invoke(entry: Map.Entry<String, String>): String {
        val encodedKey = URLEncoder.encode(entry.key, "UTF-8")
        val encodedValue = URLEncoder.encode(entry.value, "UTF-8")
        return encodedKey + "=" + encodedValue
    }
}
