/*
 * One click listener routes on kind. 0 finishes a BaiduPanLoginActivity. 1 reruns a SearchFragment
 * search with its current keyword. 2 invokes a FinishActivityAction. Any other value treats target
 * as a SolleTorActivity form. target is cast without any check, so kind and the target's type must
 * match, or the cast throws ClassCastException. In the form case, the fields are read, validated
 * in a fixed order, and a login is launched only when all required fields are filled.
 */
package app.login

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.analytics.StringResources
import app.iptv.ui.FinishActivityAction
import com.melrelio.app.R
import com.melrelio.app.ui.baidu.BaiduPanLoginActivity
import com.melrelio.app.ui.home.search.SearchFragment
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import kotlinx.coroutines.launch

internal class ClickHandler(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (target as BaiduPanLoginActivity).finish()
            }

            1 -> {
                val fragment = target as SearchFragment
                fragment.submitSearch(fragment.getKeyword())
            }

            2 -> (target as FinishActivityAction).invoke()
            else -> {
                val activity: SolleTorActivity = target as SolleTorActivity
                val solleTorViewBinding = activity.binding
                val name: String = solleTorViewBinding.nameInput.text.toString().trim()
                val address: String = solleTorViewBinding.addressInput.text.toString().trim()
                val username: String = solleTorViewBinding.userInput.text.toString().trim()
                // The password is taken exactly as typed, while the other fields are trimmed, so
                // leading or trailing spaces stay part of it.
                val password: String = solleTorViewBinding.passwordInput.text.toString()
                val path: String = solleTorViewBinding.pathInput.text.toString().trim()
                val options: List<String> = activity.options()
                // options must have at least two entries. Text equal to options[1] gives "stream",
                // and any other text, including options[0], gives "originalFile".
                val streamType: String =
                    if (solleTorViewBinding.typeInput.text.toString() == options[1]) "stream" else "originalFile"
                val isChecked: Boolean = solleTorViewBinding.checkBox.isChecked
                // The checks run in this order: address, user, path. The first empty field shows a
                // short toast and ends the click. name is never checked, so it may be empty.
                if (address.isEmpty()) {
                    Toast.makeText(
                        activity,
                        StringResources.getString(R.string.address_is_empty),
                        Toast.LENGTH_SHORT,
                    ).show()
                    return
                } else if (username.isEmpty()) {
                    Toast.makeText(
                        activity,
                        StringResources.getString(R.string.user_is_empty),
                        Toast.LENGTH_SHORT,
                    ).show()
                    return
                } else if (path.isEmpty()) {
                    Toast.makeText(
                        activity,
                        StringResources.getString(R.string.path_is_empty),
                        Toast.LENGTH_SHORT,
                    ).show()
                    return
                } else {
                    // Because login runs in the activity's lifecycleScope, it is cancelled if the
                    // activity is destroyed.
                    activity.lifecycleScope.launch {
                        activity.login(
                            name,
                            address,
                            username,
                            password,
                            path,
                            streamType,
                            isChecked
                        )
                    }
                    return
                }
            }
        }
    }
}
