/*
 * Hands out one process-wide IptvRepository through double-checked locking, and parses a channel's
 * JSON header map, falling back to an empty map on failure.
 */
package app.data.store

import android.content.Context
import com.google.gson.Gson

class MediaRepositoryProvider {
    operator fun get(context: Context): IptvRepository {
        IptvRepository.instance?.let { return it }

        // The second check inside the lock stops two threads that both saw null from creating two
        // repositories.
        return synchronized(this) {
            IptvRepository.instance ?: IptvRepository(context.applicationContext).also {
                IptvRepository.instance = it
            }
        }
    }

    companion object {
        @JvmStatic
        fun parseHeaders(channel: IptvChannel): Map<String, String> {
            return runCatching {
                val type = StringMapTypeToken().type
                Gson().fromJson<Map<String, String>>(channel.headersJson, type)
            }.getOrDefault(emptyMap())
        }
    }
}
