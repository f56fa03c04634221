/*
 * Holds a two-argument callback that stores the chosen sort in preferences and applies it to the
 * file list view model. It also holds a composable that shows a QR-code dialog for an external
 * link.
 */
package app.cloud.files

import androidx.compose.runtime.Composable
import app.aliyun.SortField
import app.aliyun.SortOrder
import app.ui.widget.ThemedBackground
import app.ui.widget.qrCodeDialog
import com.melrelio.app.R
import com.melrelio.app.utils.TVExternalLinkActivity

sealed class ActionLambda(
    private val kind: Int,
    protected val first: Any?,
    protected val second: Any?,
) : (Any?, Any?) -> Any? {

    // kind 0: onSortSelected
    class SortSelected(
        prefs: CloudBrowserPrefs,
        controller: FileListViewModel,
    ) : ActionLambda(0, prefs, controller) {
        override fun invoke(field: Any?, order: Any?): Any? {
            field as SortField
            order as SortOrder
            val prefs = first as CloudBrowserPrefs
            // Enum names are stored under the keys "field" and "order".
            prefs.prefs.edit().putString("field", field.name).putString("order", order.name).apply()
            val controller = second as FileListViewModel
            controller.sortBy(field, order)
            return Unit
        }
    }
}

/**
 * Draws the themed background with the QR dialog over it; dismissing the dialog finishes the
 * activity.
 */
@Composable
fun TvExternalLinkContent(activity: TVExternalLinkActivity, url: String) {
    ThemedBackground()
    qrCodeDialog(activity.getString(R.string.ali_login_step1), url, activity::finish)
}
