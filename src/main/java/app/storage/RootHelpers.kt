/*
 * Parses a source's JSON storage config, builds an ordered category list from saved keys, and
 * lazily creates the single shared ExternalStorageManager.
 */
package app.storage

import android.content.Context
import app.home.ContentCategory
import app.model.PlayerSource
import com.google.gson.Gson

class RootHelpers {
    companion object {
        fun parseRoot(source: PlayerSource): ExternalStorageConfig? {
            // Malformed JSON yields null instead of throwing.
            val config = runCatching {
                Gson().fromJson(
                    source.connectConfig,
                    ExternalStorageConfig::class.java
                )
            }.getOrNull()
            // A config without a volume UUID is treated as unusable.
            return config?.takeIf { !it.volumeUuid.isNullOrBlank() }
        }

        fun filterCategories(saved: List<String>): List<ContentCategory> {
            val categories = mutableListOf<ContentCategory>()
            saved.forEach { key ->
                categories += if (key == "ranking") {
                    listOf(ContentCategory.HOT_MOVIES, ContentCategory.HOT_TV)
                } else {
                    listOfNotNull(ContentCategory.all.find { it.key == key })
                }
            }
            // distinct keeps first occurrences, so saved choices lead and the rest follow in
            // default order. For example, ["ranking"] gives HOT_MOVIES, HOT_TV, then every other
            // category.
            return (categories + ContentCategory.all).distinct()
        }
    }

    fun getInstance(context: Context): ExternalStorageManager {
        ExternalStorageManager.instance?.let { return it }
        // The second check under the lock stops two threads from each creating a manager.
        return synchronized(this) {
            // The application context is stored, so no Activity is held by the shared instance.
            ExternalStorageManager.instance ?: ExternalStorageManager(context.applicationContext).also {
                ExternalStorageManager.instance = it
            }
        }
    }
}
