/*
 * Supplies the two buttons of a modal shown in a column: a plain one that dismisses through
 * modalState and a primary one that confirms with the given keyword. The confirm handler is
 * rebuilt only when keyword or activity change, while the dismiss handler keeps the modalState it
 * was first created with.
 */
package app.search

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.aliyun2.AliyunLoginHelper
import com.melrelio.app.R
import com.melrelio.app.ui.home.search.SearchActivity

class SearchModalContent(
    val modalState: MutableState<String>,
    val activity: SearchActivity,
    val keyword: String,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        AliyunLoginHelper.showActionButton(
            text = activity.getString(R.string.scanResult_clear),
            onClick = remember { ModalDismissAction(modalState) }
        )
        AliyunLoginHelper.showActionButton(
            text = activity.getString(R.string.action_reset),
            isPrimary = true,
            onClick = remember(keyword, activity) { ModalConfirmAction(modalState, activity, keyword) }
        )
    }
}
