/*
 * A deferred call chosen by kind: 0 casts the target to FrameworkSQLiteOpenHelper, passes it to
 * the static a and returns that result. Any other kind launches InitialLoadTask for the target
 * activity in its lifecycle scope.
 */
package app.db.reflect

import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import app.iptv.ui.InitialLoadTask
import com.melrelio.app.ui.iptv.IptvActivity
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.launch

class DeferredAction(
    private val kind: Int,
    private val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> FrameworkSQLiteOpenHelper.a(target as FrameworkSQLiteOpenHelper)
            else -> {
                (target as IptvActivity).lifecycleScope.launch {
                    InitialLoadTask(target)()
                }
                Unit
            }
        }
}
