/*
 * Gson type token that carries the generic type List<String>.
 */
package app.search

import com.google.gson.reflect.TypeToken

internal class SearchHistoryTypeToken : TypeToken<List<String>>()
