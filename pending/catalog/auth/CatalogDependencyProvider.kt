/*
 * Lazily builds two process-wide singletons, a CatalogAccountService and a panorama feed cache, using
 * double-checked locking on the provider.
 */
package catalog.auth

import android.app.Application
import android.content.Context
import app.account.CatalogAccountService
import app.catalog.auth.CatalogAccountStore
import app.feed.CacheHolder
import app.feed.FeedConstants
import java.io.File

class CatalogDependencyProvider {

    fun getInstance(context: Context): CatalogAccountService {
        return CatalogAccountService.instance ?: synchronized(this) {
            // The second null check inside the lock stops a thread that waited from building
            // another instance.
            CatalogAccountService.instance ?: run {
                // The config receives the application context rather than the caller's context.
                val applicationContext = context.applicationContext
                CatalogAccountStore(applicationContext).let { config ->
                    CatalogAccountService(config).also {
                        CatalogAccountService.instance = it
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
