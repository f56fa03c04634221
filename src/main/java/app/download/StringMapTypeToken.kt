package app.download

import com.google.gson.reflect.TypeToken

/** Gson [TypeToken] for a string-to-string [Map]. */
class StringMapTypeToken : TypeToken<Map<String, String>>()
