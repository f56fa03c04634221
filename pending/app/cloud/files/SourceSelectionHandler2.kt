/*
 * Bound function reference that handles a tap on a cloud source in CloudStorageFragment. A tap on
 * the source already selected returns early. Otherwise the source becomes both selected and
 * pending, its id is saved in the "cloud_storage" preferences under "selected_source_id", and the
 * header and source state are redrawn.
 */
package app.cloud.files

import android.content.Context
import app.model.PlayerSource
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import kotlin.jvm.internal.FunctionReferenceImpl

class SourceSelectionHandler2(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    functionName: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(
    arity,
    boundReceiver,
    owner,
    functionName,
    signature,
    flags
), (PlayerSource) -> Unit {
    override fun invoke(source: PlayerSource) {
        // receiver is the bound receiver given to the constructor; if it is not a
        // CloudStorageFragment, the cast throws ClassCastException.
        val frag = this.receiver as CloudStorageFragment
        // 同源点击不重复刷新
        if (frag.selectedSource?.id == source.id) return

        frag.selectedSource = source
        frag.pendingSource = source
        // apply() writes the preference asynchronously, so the header refresh below does not wait
        // for the disk write.
        frag.requireContext().getSharedPreferences(
            "cloud_storage", Context.MODE_PRIVATE
        ).edit()
            .putString("selected_source_id", source.id)
            .apply()
        frag.bindSourceHeader(source)
        frag.showSourceState(source)
    }

}
