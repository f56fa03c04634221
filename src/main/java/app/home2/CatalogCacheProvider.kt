/*
 * Lazily creates one PanoramaCache in the app cache directory and stores it on
 * HomeViewModel2.repository, rechecking inside a lock on this provider before creating it.
 */
package app.home2

import android.app.Application
import java.io.File

class CatalogCacheProvider {
    fun getCatalog(context: Application): PanoramaCache {
        var cache = HomeViewModel2.repository
        if (cache == null) {
            cache = synchronized(this) {
                var created = HomeViewModel2.repository;
                if (created == null) {
                    created = PanoramaCache(File(context.getApplicationContext().getCacheDir(), "HomePanoramaCatalog-v1"))
                    HomeViewModel2.repository = created;
                }
                created
            };
        }
        return cache;
    }
}
