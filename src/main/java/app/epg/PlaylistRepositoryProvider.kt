/*
 * Supplies the process-wide IptvRepository, creating it lazily, and decodes a channel's stored
 * header JSON into a string map.
 */
package app.epg

import app.data.store.IptvChannel
import app.data.store.IptvRepository
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PlaylistRepositoryProvider {

    fun getRepository(context: Context): IptvRepository {
        // The unlocked read covers the common case. The second check inside synchronized stops two
        // threads from each creating a repository.
        return IptvRepository.instance ?: run {
            synchronized(PlaylistRepositoryProvider::class.java) {
                // Only the application context is handed to the singleton.
                IptvRepository.instance ?: IptvRepository(context.applicationContext).also { repo ->
                    IptvRepository.instance = repo
                }
            }
        }
    }

    companion object {
        fun parseHeaders(channel: IptvChannel): Map<String, String> {
            return try {
                val typeToken = object : TypeToken<Map<String, String>>() {}.type
                Gson().fromJson(channel.headersJson, typeToken)
            } catch (e: Throwable) {
                emptyMap()
            }
        }
    }
}
