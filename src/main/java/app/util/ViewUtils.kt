package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.settings.actions.WindowInsetsPaddingListener

/**
 * Provides view helpers for dp conversion, window lookup, inset padding and refresh colours.
 */
object ViewUtils {
    /**
     * The result is truncated, not rounded. At density 1.5, 3dp gives 4.5 and returns 4.
     */
    fun Context.dpToPx(dp: Int): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
    fun View.getPhoneWindow(): Window? = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstNotNullOfOrNull { (it as? Activity)?.window }
    /**
     * Records the padding before the listener is installed, so the listener receives the original
     * values. The request then makes insets arrive even if they were already dispatched.
     */
    fun applyInsetPadding(root: View, appBar: View, vararg contentViews: View) {
        val baseTop = appBar.paddingTop
        val baseBottoms = contentViews.associateWith { it.paddingBottom }
        ViewCompat.setOnApplyWindowInsetsListener(root, WindowInsetsPaddingListener(appBar, baseTop, arrayOf(*contentViews), 0, LinkedHashMap<View, Number>(baseBottoms)))
        ViewCompat.requestApplyInsets(root)
    }
    /** Closes the soft keyboard if it was opened for view's window. */
    fun hideKeyboard(view: View) {
        view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }
    fun SwipeRefreshLayout.applyColorScheme() {
        setColorSchemeResources(R.color.accent, R.color.pressedBg)
        setProgressBackgroundColorSchemeResource(R.color.rowBg)
    }
}
