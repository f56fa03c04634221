/*
 * Gives Gson the full List<TmdbActor> type for deserializing JSON arrays.
 */
package app.library.scan

import com.google.gson.reflect.TypeToken

internal class CastMemberListType : TypeToken<List<TmdbActor>>()
