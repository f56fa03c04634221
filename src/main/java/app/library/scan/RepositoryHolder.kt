/*
 * Hands out the shared LibraryScanRepository, creating it from the given context on the first call
 * and returning the stored instance afterwards.
 */
package app.library.scan

import android.content.Context

class RepositoryHolder {

    fun getRepository(context: Context): LibraryScanRepository {
        val current = LibraryScanRepository.instance
        if (current != null) return current
        // 双重检查，保证只创建一个实例
        return synchronized(this) {
            LibraryScanRepository.instance ?: LibraryScanRepository(context).also {
                LibraryScanRepository.instance = it
            }
        }
    }
}
