/*
 * Two-mode click handler chosen by kind. With 0 the payload is a boolean state that is set to
 * false; with any other kind the payload is a Context used to open CloudStorageAddActivity.
 */
package app.ui.compose

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.melrelio.app.ui.home.cloud.CloudStorageAddActivity

class DismissOrOpenAddStorageAction(
    private val kind: Int,
    private val payload: Any
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (payload as MutableState<Boolean>).value = false
            }
            else -> {
                // A payload of the wrong type for its kind throws ClassCastException at its cast.
                val context = payload as Context
                val intent = Intent(context, CloudStorageAddActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
