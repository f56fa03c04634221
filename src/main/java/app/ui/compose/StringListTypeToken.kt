/*
 * Captures List<String> as a runtime type so Gson can decode genre JSON arrays.
 */
package app.ui.compose

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
