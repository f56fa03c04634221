package app.library.scan

import android.content.Context

class RepositoryHolder {

    fun getRepository(context: Context): DownloadRepository {
        // Once an instance exists, this path returns it without taking the lock.
        val current = DownloadRepository.instance
        if (current != null) return current
        // 双重检查，保证只创建一个实例
        return synchronized(this) {
            DownloadRepository.instance ?: DownloadRepository(context).also {
                DownloadRepository.instance = it
            }
        }
    }
}
