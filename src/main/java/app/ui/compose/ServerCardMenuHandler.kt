/*
 * Dispatches one callback by token. Token 0 opens the appearance screen for the clicked card and
 * passes its server ID under "server_id". Any other token treats the argument as a context-menu
 * builder lambda and runs it on the proxy scope.
 */
package app.ui.compose

import android.content.Intent
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

/** 代理类：按 token 分派回调，0 为打开服务器外观设置页。 */
internal class ServerCardMenuHandler(private val token: Int, val proxy: Any) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        return when (token) {
            0 -> {
                val card = p1 as MediaServerCardState
                (proxy as MediaSourceManageActivity)
                    .let {
                        it.startActivity(
                            Intent(it, MediaServerAppearanceActivity::class.java)
                                .putExtra("server_id", card.getServerId()),
                        )
                    }
            }

            else -> (p1 as (TextContextMenuBuilderScope) -> Unit).invoke(proxy as TextContextMenuBuilderScope)
        }
    }
}
