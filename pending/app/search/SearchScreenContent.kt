/*
 * Draws the search screen. It observes the view model's live data as Compose state, remembers the
 * shared dialog and login holders, and renders SearchScreenContent2 under a provided focus holder.
 * When pendingAliyunLogin holds a value, it also shows a login dialog whose title depends on
 * whether that value is empty. The dialog's success callback sets the value back to null, so the
 * next recomposition no longer reaches the dialog code.
 */
package app.search

import baidu.api.BaiduPanApiClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.livedata.observeAsState
import app.aliyun2.AliyunLoginHelper
import app.media3.LocalFocusHolder
import app.media3.rememberFocusHolder
import com.melrelio.app.R
import com.melrelio.app.ui.home.search.SearchActivity

@Composable
fun SearchScreenContent(
    activity: SearchActivity
) {
    // Until each LiveData emits, the screen draws with an empty history, no results, logged out
    // and an empty keyword. isSortDesc has no initial value, so it starts as null.
    val dialogTitle by activity.viewModel.historyKeywords.observeAsState(emptyList())
    val searchResults by activity.viewModel.searchResults.observeAsState(emptyList())
    val baiduPanLoggedIn by activity.viewModel.baiduPanLoggedIn.observeAsState(false)
    val currentKeyword by activity.viewModel.currentKeyword.observeAsState("")
    val isSortDesc by activity.viewModel.isSortDesc.observeAsState()
    // Keyed on activity, so a new FileAdapter is built only when the activity instance changes.
    val dialogActions = remember(activity) {
        FileAdapter(
            activity = activity
        )
    }
    // These use plain remember, not rememberSaveable, so both reset to null when this composable
    // leaves composition. baiduPanDialogKey is passed on under the name pendingBaiduPan.
    val baiduPanDialogKey = remember { mutableStateOf<Any?>(null) }
    val pendingAliyunLogin = remember { mutableStateOf<String?>(null) }
    val focusHolder = rememberFocusHolder()
    CompositionLocalProvider(LocalFocusHolder provides focusHolder) {
        SearchScreenContent2(
            activity = activity,
            historyKeywords = dialogTitle,
            actions = dialogActions,
            currentKeyword = currentKeyword,
            searchResults = searchResults,
            pendingBaiduPan = baiduPanDialogKey,
            pendingAliyunLogin = pendingAliyunLogin,
            baiduPanLoggedIn = baiduPanLoggedIn,
            isSortDesc = isSortDesc
        )
    }
    // A null ticket shows no dialog. An empty ticket picks the link prompt, and any other value
    // picks the token prompt.
    val loginTicket = pendingAliyunLogin.value
    if (loginTicket != null) {
        val aliyunLoginPrompt = activity.getString(
            if (loginTicket.isEmpty()) {
                R.string.aliyun_drive_link
            } else {
                R.string.aliyun_drive_token
            }
        )
        AliyunLoginHelper.showLoginDialog(
            title = aliyunLoginPrompt,
            onSuccess = { pendingAliyunLogin.value = null }
        ) {
            // The content gets the ticket captured in this composition, not any later value of the
            // state.
            BaiduPanApiClient(
                pendingAliyunLogin = pendingAliyunLogin,
                activity = activity,
                currentKeyword = loginTicket
            )
        }
    }
}
