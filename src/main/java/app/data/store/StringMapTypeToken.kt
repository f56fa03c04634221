/*
 * Keeps Map<String, String> as a runtime type for Gson deserialization.
 */
package app.data.store

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>()
