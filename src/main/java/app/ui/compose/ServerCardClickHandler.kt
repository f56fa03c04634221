@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.melrelio.app.ui.account.WebViewDisposableEffect
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

/** 代理类：按 token 分派回调，0 为打开服务器详情页。 */
internal class ServerCardClickHandler(private val token: Int, val proxy: Any) : (Any?) -> Any? {
        /**
         * The token picks the branch and fixes what proxy and p1 must be. Passing any other types
         * throws ClassCastException.
         */
        override fun invoke(p1: Any?): Any? {
            return when (token) {
                0 -> {
                    // Token 0 needs a card as p1 and the manage activity as proxy, and opens the
                    // detail page keyed by the card's server id.
                    val card = p1 as MediaServerCardState
                    (proxy as MediaSourceManageActivity)
                        .let {
                            it.startActivity(
                                Intent(it, MediaServerDetailActivity::class.java)
                                    .putExtra(
                                        "server_id",
                                        card.getServerId(),
                                    ),
                            )
                        }
                }

                1 -> {
                    p1 as DisposableEffectScope
                    WebViewDisposableEffect(proxy as MutableState<android.webkit.WebView?>)
                }

                2 -> {
                    val changed = p1 as Boolean
                    (proxy as LegacyTextFieldState).isInTouchMode = changed
                    // The function must return Any?, so this branch returns Unit explicitly.
                    Unit
                }

                else -> {
                    // Every token other than 0, 1 or 2 ends up here: firebase-common's DataStore
                    // wrapper (proxy) asks for its store's migrations, which move the
                    // SharedPreferences file of the same name into the store. Neither class is in
                    // this build's libraries, so both are reached by their real names.
                    val name = proxy.javaClass.getMethod("getName").invoke(proxy) as String
                    listOf(
                        Class.forName("androidx.datastore.preferences.SharedPreferencesMigrationKt")
                            .getMethod("SharedPreferencesMigration", Context::class.java, String::class.java)
                            .invoke(null, p1 as Context, name)
                    )
                }
            }
    }
}
