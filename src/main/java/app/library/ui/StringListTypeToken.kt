/*
 * A concrete TypeToken subclass that records List<String> so Gson can read the generic element
 * type.
 */
package app.library.ui

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>() {
}
