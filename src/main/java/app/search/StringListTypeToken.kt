/*
 * Captures List<String> as a runtime type for Gson deserialization.
 */
package app.search

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken : TypeToken<List<String>>()
