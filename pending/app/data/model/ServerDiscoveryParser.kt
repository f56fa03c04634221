/*
 * Turns a JSON discovery reply into ServerInfo, and holds small helpers: a resume check, a
 * string-only JSON field reader and newline-bounded paragraph search.
 */
package app.data.model

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.net.URI

fun shouldResume(resumeEnabled: Boolean, finished: Boolean, seconds: Double): Boolean {
    // isFinite rejects NaN and infinities, so a position of NaN, like 0.0, gives false.
    return resumeEnabled && !finished && seconds.isFinite() && seconds > 0.0
}

fun parseServerInfo(payload: String, type: String): ServerInfo? {
    val json = runCatching { JsonParser.parseString(payload) }.getOrNull() ?: return null
    val obj = json as? JsonObject ?: return null
    
    val server = getJsonString(obj, "Id")?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    val address = getJsonString(obj, "Address")?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    val host = runCatching { URI(address).host }.getOrNull()?.takeIf { it.isNotBlank() } ?: return null
    val name = getJsonString(obj, "Name")?.trim()?.takeIf { it.isNotEmpty() } ?: host
    return ServerInfo(id = server, name = name, address = address, type = type)
}

fun getJsonString(obj: JsonObject, key: String): String? {
    val el = obj.get(key) ?: return null
    // Numbers, booleans and nested values give null rather than a converted string.
    return if (el is JsonPrimitive && el.isString) el.asString else null
}

fun findParagraphEnd(index: Int, text: String): Int {
    var pos = index
    while (pos < text.length) {
        // The returned index is the newline itself, so it is an exclusive end; with no newline the
        // text length is returned.
        if (text[pos] == '\n') return pos
        pos++
    }
    return text.length
}

fun findParagraphStart(cursor: Int, text: String): Int {
    var index = cursor
    while (index > 0) {
        // Looks at the character before index, so in "ab\ncd" a cursor of 4 returns 3.
        if (text[index - 1] == '\n') return index
        index--
    }
    return 0
}
