/*
 * Captures List<LocalActorWrapper> as a runtime type so Gson can decode actor JSON.
 */
package app.ui.compose

import com.google.gson.reflect.TypeToken

class EntityListTypeToken : TypeToken<List<LocalActorWrapper>>()
