/*
 * Wraps a method name and string arguments into one JSON object, posts its bytes through
 * NativeAwsLambdaBridge and returns the reply string.
 */
package com.melrelio.app.service.scraper

import com.google.gson.Gson

class HmAwsFunctionClient {
    private val gson = Gson()

    fun post(method: String, args: Map<String, String>): String {
        val payload = gson.toJson(mapOf(
            "method" to method,
            "args" to args,
        ))
        return NativeAwsLambdaBridge.post(payload.toByteArray())
    }
}
