/*
 * Routes one reusable callback by kind to unrelated actions: reload the account service from its
 * store after an activity result, store a layout's y offset, show the selection toolbar, or return
 * a chosen media item from the login activity. The suppression lets it reach Compose internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.melrelio.app.ui.account

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import app.account.CatalogAccountService
import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity
import app.model.PlayerSource

class AccountActionCallback(
    val kind: Int,
    val target: Any,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // result and target must have the types each kind casts to, or a ClassCastException is
        // thrown.
        when (kind) {
            0 -> {
                result as ActivityResult
                (target as CatalogAccountService).reloadFromStore()
            }

            1 -> {
                // Y is measured relative to the parent coordinates; it is 0 when there is no
                // parent.
                result as LayoutCoordinates
                (target as SnapshotMutableFloatStateImpl).floatValue =
                    result.parentLayoutCoordinates?.localPositionOf(result, Offset.Zero)?.y ?: 0F
            }

            2 -> {
                result as Offset
                (target as TextFieldSelectionManager).showSelectionToolbar()
            }

            else -> {
                // A null item leaves the activity open.
                val item = result as PlayerSource?
                if (item != null) {
                    val intent = Intent().apply { putExtra("sourceId", item.id) }
                    (target as SmbLoginActivity).setResult(Activity.RESULT_OK, intent)
                    (target as Activity).finish()
                }
            }
        }
    }
}
