package app.home.flow

import com.melrelio.app.ui.home.rec.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * fragment.backdropUrl is read again for each emission, so a change to it applies to the next
 * value.
 */
class BackdropUrlCollector(
    private val fragment: HomeFragment,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Without a base URL on the fragment no backdrop is shown; otherwise the emitted URL wins over it.
        val backdropUrl = fragment.backdropUrl
        fragment.binding?.backdrop?.setImageUrl(
            if (backdropUrl != null) value ?: backdropUrl else null,
        )
    }
}
