/*
 * Lists disk shares over an SMB session. It opens the IPC$ pipe share, binds srvsvc RPC on a named
 * pipe, requests level-1 share info and then filters the result. Both the share and the pipe are
 * closed by use, even when a step throws.
 */
package app.smb

import com.hierynomus.smbj.session.Session
import com.hierynomus.smbj.share.PipeShare
import com.rapid7.client.dcerpc.Interface
import com.rapid7.client.dcerpc.mssrvs.ServerService
import com.rapid7.client.dcerpc.mssrvs.dto.NetShareInfo1
import com.rapid7.client.dcerpc.transport.SMBTransport
import com.rapid7.helper.smbj.share.NamedPipe

import java.io.IOException

/**
 * 通过 MS-RPC 的 NetShareEnum（srvsvc）枚举 SMB 服务器上的共享目录。
 */
object SmbShareLister {

    /** 返回该会话下可见的磁盘共享名（已过滤 IPC$ 等），失败时抛异常。 */
    @Throws(IOException::class)
    fun listDiskShares(session: Session): List<String> {
        // The connected share is cast to PipeShare, so a share of any other kind fails here before
        // any RPC is made.
        return (session.connectShare("IPC$") as PipeShare).use { share ->
            val pipe = NamedPipe(session, share, "srvsvc")
            pipe.use {
                val transport = SMBTransport(it)
                // The bind must succeed before getShares1 can be called on the transport.
                transport.bind(Interface.SRVSVC_V3_0, Interface.NDR_32BIT_V2)
                val shares = ServerService(transport).getShares1()
                diskShareNames(shares)
            }
        }
    }

    /** 只保留磁盘类型、名称非空且不是 IPC$ 的共享，返回去重后的共享名。 */
    fun diskShareNames(shares: List<NetShareInfo1>): List<String> {
        // Masking the type with 0xFF ignores the high flag bits, so a type of 0x80000000 masks to
        // 0 and the share is still kept as a disk share.
        return shares
            .filter {
                (it.type and 0xFF) == STYPE_DISKTREE &&
                    it.netName.isNotEmpty() &&
                    !it.netName.equals("IPC$", ignoreCase = true)
            }
            .map { it.netName }
            .distinct()
    }

    /**
     * 0 is the disk-tree share type compared against the masked type.
     */
    private const val STYPE_DISKTREE = 0
}
