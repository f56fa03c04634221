/*
 * A Gson type token that keeps the List<String> element type for deserializing string arrays.
 */
package app.library.scan

import com.google.gson.reflect.TypeToken

class StringListType : TypeToken<List<String>>()
