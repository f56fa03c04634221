/*
 * Lists the shares on an SMB server by opening the IPC$ named pipe, binding the srvsvc DCE/RPC
 * interface over it and asking for level-1 share info. The result is reduced to distinct names of
 * disk-type shares. A Fragment extension also builds a ViewModelLazy from store, extras and
 * factory producers.
 */
package app.smb

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.hierynomus.msdtyp.AccessMask
import com.hierynomus.mssmb2.SMB2ShareAccess
import com.hierynomus.smbj.session.Session
import com.hierynomus.smbj.share.PipeShare
import com.rapid7.client.dcerpc.Interface
import com.rapid7.client.dcerpc.mssrvs.ServerService
import com.rapid7.client.dcerpc.mssrvs.dto.NetShareInfo1
import java.io.IOException
import java.util.EnumSet
import kotlin.reflect.KClass

@Throws(IOException::class)
fun listShares(session: Session): List<String> {
    (session.connectShare("IPC$") as PipeShare).use { share ->
        share.open(
            EnumSet.of(AccessMask.GENERIC_READ, AccessMask.GENERIC_WRITE),
            emptySet(),
            EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ, SMB2ShareAccess.FILE_SHARE_WRITE),
            emptySet()
        ).use { pipe ->
            val transport = PipeTransport(pipe)
            // The bind must succeed before ServerService issues any call over this transport.
            transport.bind(Interface.SRVSVC_V3_0, Interface.NDR_32BIT_V2)
            // Returning from inside both use blocks closes the pipe and then the IPC$ share, even
            // if the RPC throws.
            return filterShares(ServerService(transport).getShares1())
        }
    }
}

/**
 * Only the low byte of the type is tested, so high flag bits are ignored; for example, type
 * 0x80000000 gives 0 and passes, while type 1 fails. IPC$ is dropped in any letter case, and
 * duplicate names are kept once.
 */
fun filterShares(shares: ArrayList<NetShareInfo1>): List<String> {
    return shares.filter { 
        (it.type and 0xff) == 0 && it.netName.isNotEmpty() && !it.netName.equals("IPC$", true)
    }.map { it.netName }.distinct()
}

fun <VM : ViewModel> Fragment.createViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    extrasProducer: () -> CreationExtras,
    factoryProducer: () -> ViewModelProvider.Factory
): ViewModelLazy<VM> {
    // The ViewModelLazy constructor takes the factory before the extras, so the arguments are
    // reordered here; the ViewModel is only created when the lazy value is first read.
    return ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer)
}
