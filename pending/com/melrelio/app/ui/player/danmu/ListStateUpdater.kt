package com.melrelio.app.ui.player.danmu

import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

// kind 0 replaces the danmu comments; any other kind opens media source management for the given type
class ListStateUpdater(val kind: Int, val payload: Any) : (Any) -> Any {
    public override fun invoke(it: Any): Any = when (kind) {
        // For kind 0, payload must be the new comment list; loading and status are left unchanged.
        0 -> (it as DanmuUiState).copy(comments = payload as List<DanmuComment>)
        else -> {
            val type = it as String
            val fragment = payload as HomeFragment
            val context = fragment.requireContext()
            // Otherwise payload must be a HomeFragment that is attached, since requireContext
            // throws when it is not.
            fragment.startActivity(MediaSourceManageActivity.createIntent(context).putExtra("add_type", type))
        }
    }
}
