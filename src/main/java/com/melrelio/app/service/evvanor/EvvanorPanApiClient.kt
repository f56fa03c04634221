/*
 * Null-tolerant readers over Gson objects: a missing key, JSON null or value of the wrong shape
 * yields null instead of throwing, and text that fails to parse as a JSON object becomes an empty
 * object.
 */
package com.melrelio.app.service.evvanor

import com.google.gson.JsonObject
import com.google.gson.JsonParser

private fun JsonObject.obj(name: String): JsonObject? {
    val value = get(name) ?: return null
    return if (value.isJsonNull || !value.isJsonObject) null else value.asJsonObject
}

private fun JsonObject.string(name: String): String? {
    val value = get(name) ?: return null
    return if (value.isJsonNull) null else runCatching { value.asString }.getOrNull()
}

private fun JsonObject.int(name: String): Int? {
    val value = get(name) ?: return null
    return if (value.isJsonNull) null else runCatching { value.asInt }.getOrNull()
}

private fun String.parseJsonObject(): JsonObject {
    return runCatching {
        JsonParser.parseString(this).asJsonObject
    }.getOrElse { JsonObject() }
}
