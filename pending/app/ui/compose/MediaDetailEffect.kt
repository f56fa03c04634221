/*
 * Handles two unrelated callbacks chosen by kind, and casts the untyped constructor arguments to
 * match each one. Kind 0 runs as a disposable effect: it shows message as a short toast, clears
 * the view model's error and returns a dispose result. Any other kind deletes message as a player
 * source through the DAO's delete adapter on the given SQLite connection.
 */
package app.ui.compose

import android.widget.Toast
import androidx.compose.runtime.DisposableEffectScope
import androidx.sqlite.SQLiteConnection
import app.model.PlayerSource
import app.library.dao.PlayerSourceDao
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlin.jvm.functions.Function1

internal class MediaDetailEffect(private val kind: Int, private val activity: Any, private val message: Any) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = value as DisposableEffectScope
                val activity = activity as MediaDetailActivity
                Toast.makeText(activity, message as String, 0).show()
                (activity.viewModel
                    ?: throw UninitializedPropertyAccessException("viewModel")).mutableError
                    .value = null
                return DisposedResult()
            }
            else -> {
                val connection = value as SQLiteConnection
                (activity as PlayerSourceDao).deleteAdapter.handle(connection, message as PlayerSource)
                return Unit
            }
        }
    }
}
