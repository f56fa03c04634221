/*
 * Gson type token carrying the generic List<String> type for deserialization.
 */
package app.search

import com.google.gson.reflect.TypeToken

class StringListToken : TypeToken<List<String>>()
