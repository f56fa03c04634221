/*
 * Reports whether the configured server can be reached. It connects and lists the disk shares,
 * returning true only if at least one exists and false on any exception. The session is
 * disconnected afterwards in every case.
 */
package app.smb

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 负责快速检测 SMB 连接是否可用。
 */
class SmbConnectionChecker(private val session: SmbSessionManager) {
    
    suspend fun check(): Boolean {
        return try {
            session.connect()
            val shares = withContext(Dispatchers.IO) {
                SmbShareLister.listDiskShares(session.session!!)
            }
            shares.isNotEmpty()
        } catch (_: Exception) {
            false
        } finally {
            session.disconnect()
        }
    }
}
