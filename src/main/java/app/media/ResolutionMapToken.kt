/*
 * Captures the generic type Map<String, MediaServerOverview> so that Gson can deserialize into it.
 */
package app.media

import com.google.gson.reflect.TypeToken

public class ResolutionMapToken : TypeToken<Map<String, MediaServerOverview>>()
