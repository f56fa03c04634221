/*
 * Lazily builds two process-wide singletons, a CaptchaController and a panorama feed cache, using
 * double-checked locking on the provider.
 */
package catalog.auth

import android.app.Application
import android.content.Context
import app.feed.CacheHolder
import app.feed.FeedConstants
import java.io.File

class CatalogDependencyProvider {

    fun getInstance(context: Context): CaptchaController {
        return CaptchaController.instance ?: synchronized(this) {
            // The second null check inside the lock stops a thread that waited from building
            // another instance.
            CaptchaController.instance ?: run {
                // The config receives the application context rather than the caller's context.
                val applicationContext = context.applicationContext
                CatalogAuthConfig(applicationContext).let { config ->
                    CaptchaController(config).also {
                        CaptchaController.instance = it
                    }
                }
            }
        }
    }

    fun getHomePanoramaCache(context: Application): FeedConstants {
        return CacheHolder.homePanoramaCache ?: synchronized(this) {
            CacheHolder.homePanoramaCache ?: run {
                val applicationContext = context.applicationContext
                FeedConstants(
                    File(applicationContext.cacheDir, "HomePanoramaCatalog-v1")
                ).also {
                    CacheHolder.homePanoramaCache = it
                }
            }
        }
    }
}
